/* Stand-in for the application server's code: configures the credential mapping service and the credential mappers. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class CredentialMappingServicesConfigHelper {

    private final RealmMBean realm;

    CredentialMappingServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getCredentialMappingServiceName() {
        return "com.bea.common.security.service.CredentialMappingService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getCredentialMappers(),
            getCredentialMappingServiceName());
    }
}
