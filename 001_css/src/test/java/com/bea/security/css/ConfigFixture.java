/*
 * Builds the test configuration through the CSSConfigMBean create methods. It makes a realm with
 * two authenticators and the default authorizer, role mapper, adjudicator, auditor and SAML
 * credential mapper. It also adds legacy domain info, a store, SQL connections, LDAP SSL, JAXP,
 * and the SAML key and single sign-on services. newKey and keyFrom create and rebuild keys, and in
 * rereads written XML.
 */
package com.bea.security.css;

import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.common.management.configuration.NamedSQLConnectionMBean;
import com.bea.common.management.configuration.SAMLKeyServiceMBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Fills a configuration in; each name given leaves that part out.
 */
class ConfigFixture {

    /**
     * These are the names fill accepts in its omit list. SAML_CM and SQL_CONNECTIONS only act
     * inside the realm and SQL service parts, so omitting REALM or SQL_SERVICE drops them too.
     */
    static final String REALM = "Realm", LEGACY = "LegacyDomainInfo", STORE = "StoreService",
        SQL_SERVICE = "SQLService", SQL_CONNECTIONS = "SQLConnections", LDAP_SSL = "LDAPSSL",
        JAXP = "JAXP", SAML_KEY = "SAMLKey", SAML_CM = "SAMLCredentialMapper", SAML_SSO = "SAMLSSO";

    private static final String WLS = "weblogic.security.providers.";
    private static final String MGMT = "weblogic.management.security.";

    static void fill(CSSConfigMBean config, String... omit) throws Exception {
        List<String> left = Arrays.asList(omit);
        if (!left.contains(REALM)) {
            RealmMBean realm = config.createRealm();
            realm.setName("myrealm");
            // Each provider is created with its MBean type name. Its implementation class is set
            // separately and left null for the four that have none.
            provider(realm.createAuthenticationProvider("LDAP", WLS + "authentication.LDAPAuthenticatorMBean"),
                WLS + "authentication.LDAPAuthenticationProviderImpl");
            provider(realm.createAuthenticationProvider("SQL", WLS + "authentication.SQLAuthenticatorMBean"),
                WLS + "authentication.DBMSSQLAuthenticationProviderImpl");
            provider(realm.createAuthorizer("Default", MGMT + "authorization.AuthorizerMBean"), null);
            provider(realm.createRoleMapper("DefaultRoleMapper", MGMT + "authorization.RoleMapperMBean"), null);
            provider(realm.createAdjudicator("DefaultAdjudicator", MGMT + "authorization.AdjudicatorMBean"), null);
            provider(realm.createAuditor("DefaultAuditor", WLS + "audit.DefaultAuditorMBean"), null);
            if (!left.contains(SAML_CM)) {
                provider(realm.createCredentialMapper("SAMLCredentialMapper", WLS + "saml.SAMLCredentialMapperV2MBean"),
                    WLS + "saml.SAMLCredentialMapperV2ProviderImpl");
            }
        }
        if (!left.contains(LEGACY)) {
            config.createLegacyDomainInfo().setDomainCredential("domain-credential");
        }
        if (!left.contains(STORE)) {
            Properties store = new Properties();
            store.setProperty("StoreURL", "jdbc:example:store");
            config.createStoreService().setStoreProperties(store);
        }
        if (!left.contains(SQL_SERVICE)) {
            // Created first, because its connections are added through
            // getNamedSQLConnectionLookupService.
            config.createNamedSQLConnectionLookupService();
            if (!left.contains(SQL_CONNECTIONS)) {
                NamedSQLConnectionMBean connection =
                    config.getNamedSQLConnectionLookupService().createNamedSQLConnection("users");
                // The store URL, database password, key passphrase and domain credential set here
                // are the values CSSConfigTest expects to be missing from the written XML.
                connection.setJDBCConnectionURL("jdbc:example:users");
                connection.setDatabaseUserPassword("db-password");
            }
        }
        if (!left.contains(LDAP_SSL)) {
            config.createLDAPSSLSocketFactoryLookupService().setProtocol("TLS");
        }
        if (!left.contains(JAXP)) {
            config.createJAXPFactoryService();
        }
        if (!left.contains(SAML_KEY)) {
            SAMLKeyServiceMBean key = config.createSAMLKeyService();
            key.setFilename("saml.jks");
            key.setPassphrase("key-passphrase");
        }
        if (!left.contains(SAML_SSO)) {
            config.createSAMLSingleSignOnService().setSourceSiteURL("https://sso.example.com/saml");
        }
    }

    private static void provider(ProviderMBean provider, String className) throws Exception {
        provider.setProviderClassName(className);
    }

    /**
     * Generates fresh key data, so each call gives a key ready for createConfig or setConfig.
     */
    static CSSLegacyEncryptionKey newKey() throws Exception {
        CSSLegacyEncryptionKey key = new CSSLegacyEncryptionKey();
        key.generateKeyData();
        return key;
    }

    /**
     * Rebuilds a key from saved key data, which is needed because a key handed to createConfig can
     * no longer give its data.
     */
    static CSSLegacyEncryptionKey keyFrom(byte[] keyData) throws Exception {
        CSSLegacyEncryptionKey key = new CSSLegacyEncryptionKey();
        key.setKeyData(keyData);
        return key;
    }

    /**
     * Each call starts a new stream over the written bytes, so the same output can be read back
     * several times.
     */
    static ByteArrayInputStream in(ByteArrayOutputStream out) {
        return new ByteArrayInputStream(out.toByteArray());
    }
}
