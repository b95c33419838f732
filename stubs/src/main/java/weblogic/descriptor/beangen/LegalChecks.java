/* Stand-in for the application server's code: the legal value checks of generated beans. */
package weblogic.descriptor.beangen;

public class LegalChecks {

    public static void checkMin(String property, int value, int min) {
        if (value < min) {
            throw new IllegalArgumentException(property + " must not be less than " + min + ": " + value);
        }
    }
}
