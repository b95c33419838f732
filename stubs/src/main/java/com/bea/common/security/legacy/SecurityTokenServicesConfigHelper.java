/* Stand-in for the application server's code: configures the security token service over the credential mappers. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class SecurityTokenServicesConfigHelper {

    private final RealmMBean realm;

    SecurityTokenServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getSecurityTokenServiceName() {
        return "com.bea.common.security.service.SecurityTokenService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        config.addServiceConfig(getSecurityTokenServiceName(), realm.getCredentialMappers(), realm);
    }
}
