/* Stand-in for the application server's code: the root MBean of the CSS configuration. */
package com.bea.common.management.configuration;

public interface CSSConfigMBean {
    weblogic.management.security.RealmMBean getRealm();
    weblogic.management.security.RealmMBean createRealm();
    LegacyDomainInfoMBean getLegacyDomainInfo();
    LegacyDomainInfoMBean createLegacyDomainInfo();
    StoreServiceMBean getStoreService();
    StoreServiceMBean createStoreService();
    NamedSQLConnectionLookupServiceMBean getNamedSQLConnectionLookupService();
    NamedSQLConnectionLookupServiceMBean createNamedSQLConnectionLookupService();
    JAXPFactoryServiceMBean getJAXPFactoryService();
    JAXPFactoryServiceMBean createJAXPFactoryService();
    SAMLKeyServiceMBean getSAMLKeyService();
    SAMLKeyServiceMBean createSAMLKeyService();
    LDAPSSLSocketFactoryLookupServiceMBean getLDAPSSLSocketFactoryLookupService();
    LDAPSSLSocketFactoryLookupServiceMBean createLDAPSSLSocketFactoryLookupService();
    SAMLSingleSignOnServiceMBean getSAMLSingleSignOnService();
    SAMLSingleSignOnServiceMBean createSAMLSingleSignOnService();
    SingleSignOnServicesMBean getSingleSignOnServices();
    SingleSignOnServicesMBean createSingleSignOnServices();
}
