/* Stand-in for the application server's code: the legal value checks of configuration beans. */
package weblogic.management.configuration;

public class LegalHelper {

    /** Gives the class name trimmed, or throws IllegalArgumentException when it is not a Java class name. */
    public static String checkClassName(String className) {
        if (className == null) {
            return null;
        }
        String name = className.trim();
        for (String part : name.split("\\.", -1)) {
            boolean legal = part.length() > 0 && Character.isJavaIdentifierStart(part.charAt(0));
            for (int i = 1; legal && i < part.length(); i++) {
                legal = Character.isJavaIdentifierPart(part.charAt(i));
            }
            if (!legal) {
                throw new IllegalArgumentException("Not a class name: " + className);
            }
        }
        return name;
    }
}
