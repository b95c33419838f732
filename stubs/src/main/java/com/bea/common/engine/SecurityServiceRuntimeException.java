/* Stand-in for the application server's code: an unchecked failure of a security service. */
package com.bea.common.engine;

public class SecurityServiceRuntimeException extends RuntimeException {

    public SecurityServiceRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
