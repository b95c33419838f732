/* Stand-in for the application server's code: looks the started services up by name. */
package com.bea.common.engine;

import java.util.Map;

public class Services {

    private final Map<String, Object[]> services;

    Services(Map<String, Object[]> services) {
        this.services = services;
    }

    private Object[] find(String name) throws ServiceNotFoundException {
        Object[] entry = services.get(name);
        if (entry == null) {
            throw new ServiceNotFoundException("Service not found: " + name);
        }
        return entry;
    }

    public Object getService(String name) throws ServiceInitializationException, ServiceNotFoundException {
        return find(name)[0];
    }

    public String getServiceLoggingName(String name) throws ServiceNotFoundException {
        return (String) find(name)[1];
    }

    public Object getServiceManagementObject(String name) throws ServiceInitializationException, ServiceNotFoundException {
        return find(name)[2];
    }

    void clear() {
        services.clear();
    }
}
