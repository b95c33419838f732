/* Stand-in for the application server's code: the older XML munger, whose schema helper type beans still name. */
package weblogic.descriptor.internal;

public class Munger {

    public interface SchemaHelper {
    }
}
