/*
 * Stand-in for the application server's code: a service's customizer keeps the settings it is
 * given under their names; the customizer is then the service the engine hands out, so a caller
 * reads the settings back with get(name).
 */
package com.bea.common.security.legacy;

import java.util.LinkedHashMap;
import java.util.Map;

import com.bea.common.engine.ServiceEngineConfig;

public class ServiceConfigCustomizer {

    private final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    private boolean removed = false;

    void set(String name, Object value) {
        settings.put(name, value);
    }

    public Object get(String name) {
        return settings.get(name);
    }

    /** Leaves this service out of the engine. */
    public void removeService() {
        removed = true;
    }

    void addToConfig(ServiceEngineConfig config, String serviceName, Object managementObject) {
        if (!removed) {
            config.addServiceConfig(serviceName, this, managementObject);
        }
    }
}
