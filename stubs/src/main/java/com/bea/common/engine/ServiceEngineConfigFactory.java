/* Stand-in for the application server's code: hands out a new service engine configuration. */
package com.bea.common.engine;

public class ServiceEngineConfigFactory {

    public static ServiceEngineConfig getInstance(ClassLoader loader) {
        return new ServiceEngineConfig(loader);
    }
}
