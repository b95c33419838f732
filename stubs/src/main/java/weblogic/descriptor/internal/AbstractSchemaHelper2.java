/* Stand-in for the application server's code: the schema helper of a bean with no properties of its own. */
package weblogic.descriptor.internal;

public abstract class AbstractSchemaHelper2 implements SchemaHelper {

    public int getPropertyIndex(String elementName) {
        return -1;
    }

    public SchemaHelper getSchemaHelper(int propIndex) {
        return null;
    }

    public String getElementName(int propIndex) {
        return null;
    }

    public boolean isBean(int propIndex) {
        return false;
    }
}
