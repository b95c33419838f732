/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface SAMLKeyServiceMBean {
    String getFilename();
    void setFilename(String value);
    String getType();
    void setType(String value);
    String getPassphrase();
    void setPassphrase(String value);
    String getDefaultAlias();
    void setDefaultAlias(String value);
    String getDefaultPassphrase();
    void setDefaultPassphrase(String value);
}
