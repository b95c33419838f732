/* Stand-in for the application server's code: configures the SAML 2.0 single sign-on services. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;
import com.bea.common.management.configuration.SingleSignOnServicesMBean;

import weblogic.management.security.RealmMBean;

public class SAML2SingleSignOnServicesConfigHelper {

    private final RealmMBean realm;
    private final SAML2SingleSignOnServicesConfigCustomizer customizer = new SAML2SingleSignOnServicesConfigCustomizer();

    SAML2SingleSignOnServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public SAML2SingleSignOnServicesConfigCustomizer getSingleSignOnServicesCustomizer() {
        return customizer;
    }

    public String getSingleSignOnServicesName() {
        return "com.bea.common.security.service.SingleSignOnService";
    }

    /** The services keep their login sessions in the login session service of the same realm. */
    public void addToConfig(ServiceEngineConfig config, String classLoaderName, LoginSessionServiceConfigHelper loginSession) {
        customizer.set("LoginSessionServiceName", loginSession.getLoginSessionServiceName(realm));
        customizer.addToConfig(config, getSingleSignOnServicesName(), realm);
    }

    public static class SAML2SingleSignOnServicesConfigCustomizer extends ServiceConfigCustomizer {
        public void setSingleSignOnServicesConfig(SingleSignOnServicesMBean config) {
            set("SingleSignOnServicesConfig", config);
        }
    }
}
