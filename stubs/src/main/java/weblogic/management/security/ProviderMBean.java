/* Stand-in for the application server's code: the base interface of every security provider MBean. */
package weblogic.management.security;

import javax.management.InvalidAttributeValueException;

public interface ProviderMBean {
    String getName();
    void setName(String value) throws InvalidAttributeValueException;
    String getProviderClassName();
    void setProviderClassName(String value) throws InvalidAttributeValueException;
}
