/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface LDAPSSLSocketFactoryLookupServiceMBean {
    String getProtocol();
    void setProtocol(String value);
    String getTrustManagerClassName();
    void setTrustManagerClassName(String value);
}
