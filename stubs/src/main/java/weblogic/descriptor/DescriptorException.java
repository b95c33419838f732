/* Stand-in for the application server's code: a descriptor that cannot be read. */
package weblogic.descriptor;

public class DescriptorException extends Exception {

    public DescriptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
