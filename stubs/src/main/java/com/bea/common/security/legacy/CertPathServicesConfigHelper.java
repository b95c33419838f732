/* Stand-in for the application server's code: configures the cert path services and their providers. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class CertPathServicesConfigHelper {

    private final RealmMBean realm;

    CertPathServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getCertPathBuilderServiceName() {
        return "com.bea.common.security.service.CertPathBuilderService";
    }

    public String getCertPathValidatorServiceName() {
        return "com.bea.common.security.service.CertPathValidatorService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getCertPathProviders(),
            getCertPathBuilderServiceName(), getCertPathValidatorServiceName());
    }
}
