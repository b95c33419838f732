/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface SingleSignOnServicesMBean {
    String getEntityID();
    void setEntityID(String value);
    String getPublishedSiteURL();
    void setPublishedSiteURL(String value);
}
