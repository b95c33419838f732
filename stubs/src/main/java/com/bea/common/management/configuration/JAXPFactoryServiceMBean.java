/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

public interface JAXPFactoryServiceMBean {
    String getDocBuilderFactory();
    void setDocBuilderFactory(String value);
    String getTransformFactory();
    void setTransformFactory(String value);
}
