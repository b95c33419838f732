/*
 * Runs CSS end to end on the example configuration file, read read-only. It starts the services
 * and looks each one up by short name, by provider name and by fully qualified name. It checks
 * values that the configured service customizers expose, then shuts down and starts again. Further
 * tests cover the provider class loader service driven by a class-loader description, the SAML
 * source id taken from a source site URL, and the failures of initialize and lookup.
 */
package com.bea.security.css;

import static com.bea.security.css.ConfigFixture.newKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.common.classloader.service.ClassLoaderService;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.ConsoleLoggerService;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.management.configuration.SAMLSingleSignOnServiceMBean;
import com.bea.common.security.legacy.SecurityProviderClassLoaderService;
import com.bea.common.security.legacy.ServiceConfigCustomizer;
import com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi;
import com.bea.common.security.service.IdentityService;
import com.bea.common.security.service.NegotiateIdentityAsserterService;
import com.bea.security.css.saml.SAMLSingleSignOnServiceConfigInfoImpl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Principal;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.security.auth.Subject;

import org.junit.Test;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.WLSUser;

public class CSSTest {

    /**
     * Resolved against the working directory, so the tests need a working directory whose parent
     * holds css-config.xml.
     */
    static final String EXAMPLE_CONFIG = "../css-config.xml";

    /** Reads the example configuration, read-only, through a CSSConfig made with the given constructor. */
    public static CSSConfig readExample(CSSConfig config) throws Exception {
        try (InputStream in = new FileInputStream(EXAMPLE_CONFIG)) {
            // The two-argument setConfig is the read-only, validating load that CSS.initialize
            // requires; errorPaths shows an editable config being refused with 099520.
            config.setConfig(newKey(), in);
        }
        return config;
    }

    @Test
    public void initializeLookUpAndShutDown() throws Exception {
        LoggerService logger = new ConsoleLoggerService(false);
        CSS css = new CSS();
        css.initialize(readExample(new CSSConfig()), null, null, logger);

        // Every listed service must resolve and have a logging name; the management object lookup
        // must only not throw, and its result is not checked.
        for (String name : new String[] {"AuditService", "IdentityService", "AuthorizationService", "RoleMappingService",
            "IsProtectedResourceService", "BulkAuthorizationService", "BulkRoleMappingService", "PolicyConsumerService",
            "RoleConsumerService", "PolicyDeploymentService", "RoleDeploymentService", "ChallengeIdentityAssertionService",
            "IdentityAssertionService", "JAASAuthenticationService", "ImpersonationService", "SPNEGOSingleSignOnService",
            "PrincipalValidationService", "CredentialMappingService", "SecurityTokenService", "CertPathBuilderService",
            "CertPathValidatorService", "SAMLSingleSignOnService", "SingleSignOnService", "LoginSessionService"}) {
            assertNotNull(name, css.getService(name));
            assertNotNull(name, css.getServiceLoggingName(name));
            css.getServiceManagementObject(name);
        }
        // Each provider is looked up as its provider type, an underscore and its configured name;
        // for these, the service and its management object are the same ProviderMBean.
        String[][] providers = {{"AuthorizerProvider_Default", "Default"},
            {"AuthenticatorProvider_DefaultAuthenticator", "DefaultAuthenticator"},
            {"IdentityAsserterProvider_DefaultIdentityAsserter", "DefaultIdentityAsserter"},
            {"AdjudicatorProvider_DefaultAdjudicator", "DefaultAdjudicator"}, {"AuditorProvider_DefaultAuditor", "DefaultAuditor"},
            {"RoleMapperProvider_DefaultRoleMapper", "DefaultRoleMapper"},
            {"CredentialMapperProvider_SAMLCredentialMapper", "SAMLCredentialMapper"},
            {"CertPathBuilderProvider_DefaultCertPathProvider", "DefaultCertPathProvider"}};
        for (String[] p : providers) {
            assertEquals(p[0], p[1], ((ProviderMBean) css.getService(p[0])).getName());
            assertSame(css.getService(p[0]), css.getServiceManagementObject(p[0]));
        }
        // The logger passed to initialize is itself registered as a service.
        assertSame(logger, css.getService(LoggerService.SERVICE_NAME));
        assertTrue(css.getService("SPNEGOSingleSignOnService") instanceof NegotiateIdentityAsserterService);

        // Configuration-only services are registered under fully qualified names and expose their
        // settings as ServiceConfigCustomizer keys. Passwords come back in clear, pool flags come
        // back as Boolean and the retry interval comes back as Long.
        String prefix = "com.bea.common.security.service.";
        ServiceConfigCustomizer store = (ServiceConfigCustomizer) css.getService(prefix + "StoreService");
        assertEquals("store-password", ((java.util.Properties) store.get("ConnectionProperties")).getProperty("password"));
        ServiceConfigCustomizer sql = (ServiceConfigCustomizer) css.getService(prefix + "NamedSQLConnectionLookupService");
        assertEquals("users-password", ((Map) sql.get("usersPool")).get("DatabaseUserPassword"));
        assertEquals(Boolean.FALSE, ((Map) sql.get("usersPool")).get("AutomaticFailoverEnabled"));
        Map failover = (Map) sql.get("failoverPool");
        assertEquals(Boolean.TRUE, failover.get("AutomaticFailoverEnabled"));
        assertEquals("jdbc:example://localhost/backup", failover.get("BackupJDBCConnectionURL"));
        assertEquals("backup-password", failover.get("BackupDatabaseUserPassword"));
        assertEquals(60L, failover.get("PrimaryRetryInterval"));
        ServiceConfigCustomizer ldap = (ServiceConfigCustomizer) css.getService(prefix + "LDAPSSLSocketFactoryLookupService");
        assertEquals("TLS", ((SSLContext) ldap.get("SSLContext")).getProtocol());
        ServiceConfigCustomizer samlKey = (ServiceConfigCustomizer) css.getService(prefix + "SAMLKeyService");
        assertEquals("keystore-pass", new String((char[]) samlKey.get("KeyStorePassPhrase")));
        SAMLSingleSignOnServiceConfigInfoSpi info = (SAMLSingleSignOnServiceConfigInfoSpi)
            ((ServiceConfigCustomizer) css.getService("SAMLSingleSignOnService")).get("SAMLSingleSignOnServiceConfigInfo");
        // The same hex that samlSourceIdIsTheSha1OfTheSourceSiteURL expects.
        assertEquals("b35c85f70cccf6359f91c501edb6ffab163de0ec", info.getSourceIdHex());

        ClassLoaderService loaders = (ClassLoaderService) css.getService(ClassLoaderService.SERVICE_NAME);
        // Both known loader names give one loader, and an unknown name fails with AssertionError
        // rather than an exception.
        assertSame(loaders.getClassLoader("cssImplLoaderName"), loaders.getClassLoader("envImplLoaderName"));
        try {
            loaders.getClassLoader("other");
            fail();
        } catch (AssertionError e) {
            // unknown loader name
        }

        // The identity comes from the WLSUser principal even though a plain principal was added
        // first.
        Subject subject = new Subject();
        subject.getPrincipals().add(new Named("group"));
        subject.getPrincipals().add(new User("alice"));
        assertEquals("alice", ((IdentityService) css.getService("IdentityService")).getIdentityFromSubject(subject).getUsername());

        // After shutdown, lookups fail as they do before initialization, and the same CSS accepts
        // a new initialize with a different logger.
        css.shutdown();
        expectNotInitialized(css);

        LoggerService second = new ConsoleLoggerService(false);
        css.initialize(readExample(new CSSConfig()), null, null, second);
        assertSame(second, css.getService(LoggerService.SERVICE_NAME));
        assertNotNull(css.getService("AuditService"));
        css.shutdown();
    }

    @Test
    public void providerClassLoaderServiceFollowsTheClassLoaderConfiguration() throws Exception {
        // Puts the default authenticator in its own loader whose parent is the common loader. The
        // remaining providers and the cssImplLoaderName loader are expected to resolve to the
        // service loader.
        String loaders = "<classloader-config><classloader id='common'/><classloader id='special' parent='common'/>"
            + "<provider-classloader-config default='common'>"
            + "<provider classname='weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl' classloader-refid='special'/>"
            + "</provider-classloader-config><service-classloader-config default='common'/></classloader-config>";
        CSSConfig config = readExample(new CSSConfig(CSSClassLoaderConfigTest.stream(loaders)));
        CSS css = new CSS();
        css.initialize(config, null, null, new ConsoleLoggerService(false));
        SecurityProviderClassLoaderService service =
            (SecurityProviderClassLoaderService) css.getService(SecurityProviderClassLoaderService.SERVICE_NAME);
        Map map = config.getProvierClassLoaderMap();
        // The provider class loader service maps a provider MBean to the loader listed for its
        // implementation class in the configuration's provider map.
        ClassLoader special = service.getClassLoader((ProviderMBean) css.getService("AuthenticatorProvider_DefaultAuthenticator"));
        assertSame(map.get("weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl"), special);
        assertSame(config.getServiceClassLoader(), special.getParent());
        assertSame(config.getServiceClassLoader(),
            service.getClassLoader((ProviderMBean) css.getService("AuthorizerProvider_Default")));
        assertSame(config.getServiceClassLoader(),
            ((ClassLoaderService) css.getService(ClassLoaderService.SERVICE_NAME)).getClassLoader("cssImplLoaderName"));
    }

    @Test
    public void samlSourceIdIsTheSha1OfTheSourceSiteURL() throws Exception {
        // A new SAML service with no source site URL has no source id. Once a URL is set and the
        // source site is enabled, the id is the hex below and its first byte matches the first two
        // hex digits. The ITS artifact setting then reports enabled and ACS POST does not.
        SAMLSingleSignOnServiceMBean mbean = new CSSConfig().createConfig(newKey()).createSAMLSingleSignOnService();
        assertNull(new SAMLSingleSignOnServiceConfigInfoImpl(mbean).getSourceIdHex());
        mbean.setSourceSiteURL("https://sso.example.com/saml");
        mbean.setSourceSiteEnabled(true);
        SAMLSingleSignOnServiceConfigInfoImpl info = new SAMLSingleSignOnServiceConfigInfoImpl(mbean);
        assertEquals("b35c85f70cccf6359f91c501edb6ffab163de0ec", info.getSourceIdHex());
        assertEquals((byte) 0xb3, info.getSourceIdBytes()[0]);
        assertTrue(info.isITSArtifactEnabled());
        assertFalse(info.isACSPostEnabled());
    }

    @Test
    public void errorPaths() throws Exception {
        // A null configuration or a null logger fails with 099511 before anything starts, and an
        // editable configuration made by createConfig is refused with 099520.
        LoggerService logger = new ConsoleLoggerService(false);
        CSS css = new CSS();
        expectNotInitialized(css);
        try {
            css.initialize(null, null, null, logger);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("[Security:099511]"));
        }
        try {
            css.initialize(readExample(new CSSConfig()), null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("[Security:099511]"));
        }
        CSSConfig editable = new CSSConfig();
        editable.createConfig(newKey());
        CSSLegacyEncryptionKeyTest.expectMessage("099520", () -> new CSS().initialize(editable, null, null, logger));

        // A second initialize without a shutdown fails with 099501, and a name nobody registered
        // fails with ServiceNotFoundException.
        css.initialize(readExample(new CSSConfig()), null, null, logger);
        try {
            css.initialize(readExample(new CSSConfig()), null, null, logger);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("[Security:099501]"));
        }
        try {
            css.getService("NoSuchService");
            fail();
        } catch (ServiceNotFoundException e) {
            // nobody registered it
        }
    }

    /**
     * Before initialize and after shutdown, lookups throw IllegalStateException with 099500 rather
     * than ServiceNotFoundException.
     */
    private static void expectNotInitialized(CSS css) throws Exception {
        try {
            css.getService("AuditService");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("[Security:099500]"));
        }
    }

    /**
     * A minimal Principal that only carries a name; User adds the WLSUser type, which the identity
     * lookup picks out.
     */
    static class Named implements Principal {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    static class User extends Named implements WLSUser {
        User(String name) {
            super(name);
        }
    }
}
