/* Stand-in for the application server's code: configures the identity service with the one it is handed. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;
import com.bea.common.security.service.IdentityService;

import weblogic.management.security.RealmMBean;

public class IdentityServicesConfigHelper {

    private final RealmMBean realm;

    IdentityServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getIdentityServiceName() {
        return "com.bea.common.security.service.IdentityService";
    }

    public void addToConfig(ServiceEngineConfig config, IdentityService identity) {
        config.addServiceConfig(getIdentityServiceName(), identity, realm);
    }
}
