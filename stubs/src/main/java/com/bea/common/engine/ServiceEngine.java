/* Stand-in for the application server's code: a started service engine. */
package com.bea.common.engine;

public class ServiceEngine {

    private Services services;

    ServiceEngine(Services services) {
        this.services = services;
    }

    public Services getServices() {
        if (services == null) {
            throw new IllegalStateException("The service engine is shut down");
        }
        return services;
    }

    public void shutdown() {
        services.clear();
        services = null;
    }
}
