/* Stand-in for the application server's code: gives the class loader of a security provider. */
package com.bea.common.security.legacy;

import weblogic.management.security.ProviderMBean;

public interface SecurityProviderClassLoaderService {

    String SERVICE_NAME = "com.bea.common.security.legacy.SecurityProviderClassLoaderService";

    ClassLoader getClassLoader(ProviderMBean providerMBean);
}
