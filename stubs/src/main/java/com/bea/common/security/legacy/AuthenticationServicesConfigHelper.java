/* Stand-in for the application server's code: configures the authentication services and the authentication providers. */
package com.bea.common.security.legacy;

import com.bea.common.engine.ServiceEngineConfig;
import com.bea.common.security.service.NegotiateIdentityAsserterService;

import weblogic.management.security.RealmMBean;

public class AuthenticationServicesConfigHelper {

    private static final String PREFIX = "com.bea.common.security.service.";

    private final RealmMBean realm;

    AuthenticationServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public String getChallengeIdentityAssertionServiceName() {
        return PREFIX + "ChallengeIdentityAssertionService";
    }

    public String getIdentityAssertionServiceName() {
        return PREFIX + "IdentityAssertionService";
    }

    public String getJAASAuthenticationServiceName() {
        return PREFIX + "JAASAuthenticationService";
    }

    public String getIdentityImpersonationServiceName() {
        return PREFIX + "IdentityImpersonationService";
    }

    public String getNegotiateIdentityAsserterServiceName() {
        return PREFIX + "NegotiateIdentityAsserterService";
    }

    public String getPrincipalValidationServiceName() {
        return PREFIX + "PrincipalValidationService";
    }

    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        SecurityProviderConfigHelper.addToConfig(config, realm, realm.getAuthenticationProviders(),
            getChallengeIdentityAssertionServiceName(), getIdentityAssertionServiceName(),
            getJAASAuthenticationServiceName(), getIdentityImpersonationServiceName(),
            getPrincipalValidationServiceName());
        config.addServiceConfig(getNegotiateIdentityAsserterServiceName(), new NegotiateIdentityAsserterService(), realm);
    }
}
