/*
 * Stand-in for the application server's code: the service engine configuration. The engine is
 * the host and is not rebuilt: this one collects the configured service objects by name.
 */
package com.bea.common.engine;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceEngineConfig {

    private final Map<String, Object[]> services = new LinkedHashMap<String, Object[]>();

    ServiceEngineConfig(ClassLoader loader) {
    }

    /** Registers an object the environment made as the service itself. */
    public void addEnvironmentManagedServiceConfig(String name, Object service, boolean exportManagementObject) {
        addServiceConfig(name, service, exportManagementObject ? service : null);
    }

    /** Registers a service object and its management object; the logging name is the name's last part. */
    public void addServiceConfig(String name, Object service, Object managementObject) {
        services.put(name, new Object[] {service, name.substring(name.lastIndexOf('.') + 1), managementObject});
    }

    public ServiceEngine startEngine() {
        return new ServiceEngine(new Services(new LinkedHashMap<String, Object[]>(services)));
    }
}
