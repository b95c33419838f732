/* Stand-in for the application server's code: configures the audit service and the auditors. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class AuditServicesConfigHelper {

    private final RealmMBean realm;

    AuditServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getAuditServiceName() {
        return "com.bea.common.security.service.AuditService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getAuditors(), getAuditServiceName());
    }
}
