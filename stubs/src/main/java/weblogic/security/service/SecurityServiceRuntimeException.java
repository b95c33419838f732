/* Stand-in for the application server's code: an unchecked failure of the security services. */
package weblogic.security.service;

public class SecurityServiceRuntimeException extends RuntimeException {

    public SecurityServiceRuntimeException(String message) {
        super(message);
    }

    public SecurityServiceRuntimeException(Throwable cause) {
        super(cause);
    }
}
