/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface LegacyDomainInfoMBean {
    String getDomainName();
    void setDomainName(String value);
    String getServerName();
    void setServerName(String value);
    String getRootDirectory();
    void setRootDirectory(String value);
    boolean isProductionModeEnabled();
    void setProductionModeEnabled(boolean value);
    boolean isWebAppFilesCaseInsensitive();
    void setWebAppFilesCaseInsensitive(boolean value);
    String getDomainCredential();
    void setDomainCredential(String value);
}
