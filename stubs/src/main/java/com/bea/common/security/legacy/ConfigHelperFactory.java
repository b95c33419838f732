/* Stand-in for the application server's code: hands out the configuration helpers of the security services. */
package com.bea.common.security.legacy;

import weblogic.management.security.RealmMBean;

public class ConfigHelperFactory {

    /** Each helper is handed the realm it configures; the stand-in needs nothing else. */
    public static ConfigHelperFactory getInstance(ClassLoader loader, RealmMBean realm, LegacyDomainInfo legacyDomainInfo) {
        return new ConfigHelperFactory();
    }

    public SecurityProviderConfigHelper getSecurityProviderConfigHelper() {
        return new SecurityProviderConfigHelper();
    }

    public AuditServicesConfigHelper getAuditServicesConfigHelper(RealmMBean realm) {
        return new AuditServicesConfigHelper(realm);
    }

    public IdentityServicesConfigHelper getIdentityServicesConfigHelper(RealmMBean realm) {
        return new IdentityServicesConfigHelper(realm);
    }

    public CertPathServicesConfigHelper getCertPathServicesConfigHelper(RealmMBean realm) {
        return new CertPathServicesConfigHelper(realm);
    }

    public CredentialMappingServicesConfigHelper getCredentialMappingServicesConfigHelper(RealmMBean realm) {
        return new CredentialMappingServicesConfigHelper(realm);
    }

    public SecurityTokenServicesConfigHelper getSecurityTokenServicesConfigHelper(RealmMBean realm) {
        return new SecurityTokenServicesConfigHelper(realm);
    }

    public AuthenticationServicesConfigHelper getAuthenticationServicesConfigHelper(RealmMBean realm) {
        return new AuthenticationServicesConfigHelper(realm);
    }

    public AuthorizationServicesConfigHelper getAuthorizationServicesConfigHelper(RealmMBean realm) {
        return new AuthorizationServicesConfigHelper(realm);
    }

    public SAMLSingleSignOnServiceConfigHelper getSAMLSingleSignOnServiceConfigHelper(RealmMBean realm) {
        return new SAMLSingleSignOnServiceConfigHelper(realm);
    }

    public SAML2SingleSignOnServicesConfigHelper getSAML2SingleSignOnServicesConfigHelper(RealmMBean realm) {
        return new SAML2SingleSignOnServicesConfigHelper(realm);
    }

    public LoginSessionServiceConfigHelper getLoginSessionServiceConfigHelper(RealmMBean realm) {
        return new LoginSessionServiceConfigHelper();
    }

    public InternalServicesConfigHelper getInternalServicesConfigHelper(RealmMBean realm) {
        return new InternalServicesConfigHelper(realm);
    }
}
