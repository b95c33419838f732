/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

import java.util.Properties;

public interface StoreServiceMBean {
    Properties getStoreProperties();
    void setStoreProperties(Properties value);
    Properties getConnectionProperties();
    void setConnectionProperties(Properties value);
    Properties getNotificationProperties();
    void setNotificationProperties(Properties value);
}
