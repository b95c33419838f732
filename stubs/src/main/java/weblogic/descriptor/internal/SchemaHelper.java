/* Stand-in for the application server's code: maps a bean's XML element names to property indexes and back. */
package weblogic.descriptor.internal;

public interface SchemaHelper {

    int getPropertyIndex(String elementName);

    SchemaHelper getSchemaHelper(int propIndex);

    String getRootElementName();

    String getElementName(int propIndex);

    boolean isBean(int propIndex);
}
