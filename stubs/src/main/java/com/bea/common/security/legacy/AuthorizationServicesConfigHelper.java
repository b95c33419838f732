/* Stand-in for the application server's code: configures the authorization and role mapping services and their providers. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

public class AuthorizationServicesConfigHelper {

    private static final String PREFIX = "com.bea.common.security.service.";

    private final RealmMBean realm;

    AuthorizationServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getAuthorizationServiceName() {
        return PREFIX + "AuthorizationService";
    }

    public String getRoleMappingServiceName() {
        return PREFIX + "RoleMappingService";
    }

    public String getIsProtectedResourceServiceName() {
        return PREFIX + "IsProtectedResourceService";
    }

    public String getBulkAuthorizationServiceName() {
        return PREFIX + "BulkAuthorizationService";
    }

    public String getBulkRoleMappingServiceName() {
        return PREFIX + "BulkRoleMappingService";
    }

    public String getPolicyConsumerServiceName() {
        return PREFIX + "PolicyConsumerService";
    }

    public String getRoleConsumerServiceName() {
        return PREFIX + "RoleConsumerService";
    }

    public String getPolicyDeploymentServiceName() {
        return PREFIX + "PolicyDeploymentService";
    }

    public String getRoleDeploymentServiceName() {
        return PREFIX + "RoleDeploymentService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getAuthorizers(),
            getAuthorizationServiceName(), getIsProtectedResourceServiceName(), getBulkAuthorizationServiceName(),
            getPolicyConsumerServiceName(), getPolicyDeploymentServiceName());
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getRoleMappers(),
            getRoleMappingServiceName(), getBulkRoleMappingServiceName(), getRoleConsumerServiceName(),
            getRoleDeploymentServiceName());
        if (realm.getAdjudicator() != null) {
            SecurityProviderConfigHelper.addToConfig(config, realm, new ProviderMBean[] {realm.getAdjudicator()});
        }
    }
}
