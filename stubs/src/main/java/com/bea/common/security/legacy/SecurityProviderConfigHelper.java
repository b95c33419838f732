/* Stand-in for the application server's code: names the service of each security provider. */
package com.bea.common.security.legacy;

import java.util.Arrays;
import java.util.Collections;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.CertPathProviderMBean;

public class SecurityProviderConfigHelper {

    private static final Class[] KINDS = {AuditorMBean.class, AuthenticationProviderMBean.class,
        AuthorizerMBean.class, AdjudicatorMBean.class, RoleMapperMBean.class, CredentialMapperMBean.class,
        CertPathProviderMBean.class};

    public String getServiceName(ProviderMBean mbean) {
        String kind = "Provider";
        for (Class type : KINDS) {
            if (type.isInstance(mbean)) {
                kind = type.getSimpleName().replaceFirst("MBean$", "");
            }
        }
        return "com.bea.common.security.provider." + kind + "." + mbean.getName();
    }

    /**
     * Registers each named service over the providers, and one service per provider: the
     * provider's MBean, under getServiceName.
     */
    static void addToConfig(ServiceEngineConfig config, Object managementObject, ProviderMBean[] providers,
                            String... serviceNames) {
        for (String name : serviceNames) {
            config.addServiceConfig(name, Collections.unmodifiableList(Arrays.asList(providers)), managementObject);
        }
        SecurityProviderConfigHelper helper = new SecurityProviderConfigHelper();
        for (ProviderMBean provider : providers) {
            if (provider != null) {
                config.addServiceConfig(helper.getServiceName(provider), provider, provider);
            }
        }
    }
}
