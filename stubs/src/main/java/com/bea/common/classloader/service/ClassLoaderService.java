/* Stand-in for the application server's code: gives the class loader registered under a name. */
package com.bea.common.classloader.service;

public interface ClassLoaderService {

    String SERVICE_NAME = "com.bea.common.classloader.service.ClassLoaderService";

    ClassLoader getClassLoader(String classLoaderName);
}
