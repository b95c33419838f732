/* Stand-in for the application server's code: configures the SAML 1.1 single sign-on service. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;
import com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi;

import weblogic.management.security.RealmMBean;

public class SAMLSingleSignOnServiceConfigHelper {

    private final RealmMBean realm;
    private final SAMLSingleSignOnServiceConfigCustomizer customizer = new SAMLSingleSignOnServiceConfigCustomizer();

    SAMLSingleSignOnServiceConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public SAMLSingleSignOnServiceConfigCustomizer getSAMLSingleSignOnServiceCustomizer() {
        return customizer;
    }

    public String getSAMLSingleSignOnServiceName() {
        return "com.bea.common.security.service.SAMLSingleSignOnService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        customizer.addToConfig(config, getSAMLSingleSignOnServiceName(), realm);
    }

    public static class SAMLSingleSignOnServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setSAMLSingleSignOnServiceConfigInfo(SAMLSingleSignOnServiceConfigInfoSpi info) {
            set("SAMLSingleSignOnServiceConfigInfo", info);
        }
    }
}
