/*
 * Builds and starts a security service engine from a read-only CSS configuration, then lets
 * clients reach the running services by short names. initialize checks its arguments and calls
 * configServices. configServices registers the logger and class loader services, wraps the legacy
 * domain data, and runs each service area through helpers from one ConfigHelperFactory: internal,
 * audit, identity, cert path, credential mapping, authentication, authorization, SAML and SAML 2.
 * Each area that gets configured also records short-name-to-runtime-name entries in
 * serviceNameMap. The lookup methods translate names through that map before calling the engine's
 * Services locator, and shutdown clears the locator and stops the engine.
 */
package com.bea.security.css;

import com.bea.common.classloader.service.ClassLoaderService;
import com.bea.common.engine.ServiceEngine;
import com.bea.common.engine.ServiceEngineConfig;
import com.bea.common.engine.ServiceEngineConfigFactory;
import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.engine.Services;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.common.management.configuration.JAXPFactoryServiceMBean;
import com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean;
import com.bea.common.management.configuration.LegacyDomainInfoMBean;
import com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean;
import com.bea.common.management.configuration.NamedSQLConnectionMBean;
import com.bea.common.management.configuration.SAMLKeyServiceMBean;
import com.bea.common.management.configuration.SAMLSingleSignOnServiceMBean;
import com.bea.common.management.configuration.SingleSignOnServicesMBean;
import com.bea.common.management.configuration.StoreServiceMBean;
import com.bea.common.security.legacy.AuditServicesConfigHelper;
import com.bea.common.security.legacy.AuthenticationServicesConfigHelper;
import com.bea.common.security.legacy.AuthorizationServicesConfigHelper;
import com.bea.common.security.legacy.CertPathServicesConfigHelper;
import com.bea.common.security.legacy.ConfigHelperFactory;
import com.bea.common.security.legacy.CredentialMappingServicesConfigHelper;
import com.bea.common.security.legacy.IdentityServicesConfigHelper;
import com.bea.common.security.legacy.InternalServicesConfigHelper;
import com.bea.common.security.legacy.LegacyDomainInfo;
import com.bea.common.security.legacy.LoginSessionServiceConfigHelper;
import com.bea.common.security.legacy.SAML2SingleSignOnServicesConfigHelper;
import com.bea.common.security.legacy.SAMLSingleSignOnServiceConfigHelper;
import com.bea.common.security.legacy.SecurityProviderClassLoaderService;
import com.bea.common.security.legacy.SecurityProviderConfigHelper;
import com.bea.common.security.legacy.SecurityTokenServicesConfigHelper;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityService;
import com.bea.common.security.service.PrincipalValidationService;
import com.bea.common.security.utils.LegacyEncryptorKey;
import com.bea.security.css.saml.SAMLSingleSignOnServiceConfigInfoImpl;

import java.security.Principal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.AuthenticatorMBean;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.CertPathBuilderMBean;
import weblogic.management.security.pk.CertPathProviderMBean;
import weblogic.management.security.pk.CertPathValidatorMBean;
import weblogic.security.spi.WLSUser;

/**
 * An instance serves lookups only between a successful initialize and shutdown. getService,
 * getServiceLoggingName and getServiceManagementObject throw IllegalStateException while services
 * is null, and shutdown throws it while engine is null. serviceNameMap is filled during initialize
 * by the config methods and addproviderstoNameMap, and is only read afterwards.
 */
class CSSOPDelegateImpl implements CSSDelegate {

    // this table is used to map from the short names (e.g. DefaultIdentityAsserter) to the
    // long name (e.g. com.bea.common.security.internal.spi.providers.identityasserter.defaultidentityasserter)
    // that's used inside CSS.
    private HashMap<String, String> serviceNameMap = new HashMap<String, String>();

    /**
     * Stays null until initialize obtains a logger named after this class. logDebug checks for
     * null, so it prints nothing before that point.
     */
    private LoggerSpi LOGGER = null;

    /**
     * Loader name passed to every helper's addToConfig in this class. ClassLoaderServiceImpl
     * answers it with the single configured loader.
     */
    private static final String CSS_LIFECYCLE_IMPL_LOADER_NAME = "cssImplLoaderName";
    /**
     * ClassLoaderServiceImpl also accepts this name and returns the same loader; any other name
     * makes it throw AssertionError.
     */
    private static final String ENV_LIFECYCLE_IMPL_LOADER_NAME = "envImplLoaderName";

    // helper method that logs with class name, method name, and context so people can see what's being done
    // when debugging
    private void logDebug(String method, String msg) {
        // The concatenation of method and message is done only when a logger exists and debug
        // output is enabled.
        if (null != LOGGER && LOGGER.isDebugEnabled()) {
            LOGGER.debug(method + ": " + msg);
        }
    }

    /**
     * This method constructs a table that maps from the short name of the providers (e.g.
     * <pre>
     *     "DefaultIdentityAsserter"
     * </pre>
     * to the long runtime names (e.g.
     * <pre>
     *     "com.bea.common.security.internal.spi.providers.identityasserter.defaultidentityasserter"
     * </pre>
     * CSS clients can use the short name, and CSS'll resolve to the long runtime service name
     * when they invoke lifecycle operations.
     */
    private void addproviderstoNameMap(ConfigHelperFactory helperFactory, RealmMBean realmMBean) {
        // The provider helper turns each provider MBean into the long service name used as the map
        // value.
        SecurityProviderConfigHelper providerHelper = helperFactory.getSecurityProviderConfigHelper();

        // The realm has one adjudicator, so it is wrapped in a one-element array. When the realm
        // has none, that element is null, and addProvidersToNameMap logs and skips it.
        addProvidersToNameMap(providerHelper, serviceNameMap, "AdjudicatorProvider_", AdjudicatorMBean.class, new ProviderMBean[]{realmMBean.getAdjudicator()});
        addProvidersToNameMap(providerHelper, serviceNameMap, "AuditorProvider_", AuditorMBean.class, realmMBean.getAuditors());
        addProvidersToNameMap(providerHelper, serviceNameMap, "AuthenticatorProvider_", AuthenticatorMBean.class, realmMBean.getAuthenticationProviders());
        // The same authentication provider array is passed twice. The type filter sends
        // authenticators to the "AuthenticatorProvider_" prefix and identity asserters to
        // "IdentityAsserterProvider_". A provider whose class implements both MBean types gets a
        // key under each prefix.
        addProvidersToNameMap(providerHelper, serviceNameMap, "IdentityAsserterProvider_", IdentityAsserterMBean.class, realmMBean.getAuthenticationProviders());
        addProvidersToNameMap(providerHelper, serviceNameMap, "AuthorizerProvider_", AuthorizerMBean.class, realmMBean.getAuthorizers());
        addProvidersToNameMap(providerHelper, serviceNameMap, "RoleMapperProvider_", RoleMapperMBean.class, realmMBean.getRoleMappers());
        addProvidersToNameMap(providerHelper, serviceNameMap, "CredentialMapperProvider_", CredentialMapperMBean.class, realmMBean.getCredentialMappers());
        // Like the authentication providers, the cert path provider array is split by type:
        // builders here and validators on the next line.
        addProvidersToNameMap(providerHelper, serviceNameMap, "CertPathBuilderProvider_", CertPathBuilderMBean.class, realmMBean.getCertPathProviders());
        addProvidersToNameMap(providerHelper, serviceNameMap, "CertPathValidatorProvider_", CertPathValidatorMBean.class, realmMBean.getCertPathProviders());
    }

    /**
     * This method creates the service names from the provider descriptions that can be used as the keys for the name
     * map constructed above.  The key in this table is constructed from a short prefix (i.e. "AdjudicatorProvider_"
     * and the name of the MBean.  So, if the client instantiates a DefaultAuthorizer with the name "Default", style
     * "xacml", and class name "weblogic.security.providers.authorization.DefaultAuthorizerProviderMBeanImpl",
     * you get a key of "AuthorizerProvider_Default" which maps to "authorizer.xacml.default", which is what CSS's
     * lifecycle operations take
     * @param helper Needed to construct the lifecycle name from the MBean
     * @param mbeanType Only mbeans of this type are handled by the caller.  This is used to guard against calls where different
     *                  types of mbeans are mixed with the same cookie name (i.e. authenticators and identity asserters)
     */
    private void addProvidersToNameMap(SecurityProviderConfigHelper helper, Map<String, String> map, String prefix, Class mbeanType, ProviderMBean[] mbeans) {
        // The array itself must be non-null, because reading mbeans.length on null throws
        // NullPointerException. Null elements are tolerated and skipped.
        for (int i = 0 ; i < mbeans.length; i++) {
            if (null == mbeans[i]) {
                logDebug("addProvidersToNameMap", "Saw null MBean in '" + prefix + "' ProviderMBean array");
            } else if (mbeanType.isAssignableFrom(mbeans[i].getClass())) {
                logDebug("addProvidersToNameMap", "Mapping provider shortname '" + prefix + mbeans[i].getName() + "' to longname '" + helper.getServiceName(mbeans[i]) + "'");
                // The key is the prefix plus the MBean name. For example, "AuthorizerProvider_"
                // plus "Default" gives "AuthorizerProvider_Default". A second provider with the
                // same name under the same prefix replaces the earlier entry, because HashMap.put
                // overwrites.
                map.put(prefix + mbeans[i].getName(), helper.getServiceName(mbeans[i]));
            } else {
                logDebug("addProvidersToNameMap", "Provider '" + mbeans[i].getName() + "' is not assignable to " + mbeanType.getName() + ", not mapping with prefix " + prefix);
            }
        }
    }

    /**
     * This method is responsible for mapping from the short names (e.g. "DefaultIdentityAsserter") used to
     * identify services and providers externally (e.g. in the context) to the long runtime name used
     * interally (e.g. com.bea.common.security.internal.spi.providers.identityasserter.defaultidentityasserter),
     * which is what CSS requires when asking for service lifecycle operations.
     *
     * @param shortName
     * @return longname that maps to the given shortname (or the short name back if it isn't found)
     */
    private String getServiceLongName (String shortName) {
        // A null short name skips the lookup and falls through to the fallback below.
        if (null != shortName) {
            String longName = serviceNameMap.get(shortName);
            if (null != longName) {
                logDebug("getServiceLongName", "Mapped '" + shortName + "' to '" + longName + "'");
                return longName;
            }
        }
        logDebug("getServiceLongName", "No mapping found for '" + shortName + "'");
        // Unmapped names, including long names passed in directly and null, are returned
        // unchanged, so the engine receives them as they are.
        return shortName;
    }

    /**
     * Set from startEngine in initialize and reset to null by shutdown. shutdown uses it as its
     * "initialized" test.
     */
    private ServiceEngine engine = null;
    /**
     * Locator taken from the started engine. While it is null, each lookup method throws
     * IllegalStateException.
     */
    private Services services = null;

    /*===================================================================================================
     *
     *  This section contains the implementation of the CSSDelegate interface
     *
     *  ===================================================================================================
     */

    public Object getService(String serviceName)
        throws ServiceInitializationException,
               ServiceNotFoundException {
        if (null==services) {
            throw new IllegalStateException( ConfigLogger.getCSSNotInitialized());
        }
        // The short name is mapped to the runtime name before the engine lookup. For example,
        // "AuditService" becomes whatever name the audit helper reported during configuration.
        return services.getService(getServiceLongName(serviceName));
    }

    public String getServiceLoggingName(String serviceName)
        throws ServiceNotFoundException {
        if (null==services) {
            throw new IllegalStateException( ConfigLogger.getCSSNotInitialized());
        }
        // Uses the same guard and name translation as getService.
        return services.getServiceLoggingName(getServiceLongName(serviceName));
    }

    public Object getServiceManagementObject(String serviceName)
        throws ServiceInitializationException,
               ServiceNotFoundException {
        if (null==services) {
            throw new IllegalStateException( ConfigLogger.getCSSNotInitialized());
        }
        // Uses the same guard and name translation as getService.
        return services.getServiceManagementObject(getServiceLongName(serviceName));
     }

    public void shutdown() {
        if (null == engine) {
            throw new IllegalStateException( ConfigLogger.getCSSNotInitialized());
        }
        // services is cleared before the engine stops, so lookups made from now on fail with
        // IllegalStateException. Clearing engine afterwards makes a second shutdown throw as well.
        services = null;
        engine.shutdown();
        engine = null;
    }

    /**
     * config and logger are required. loader and identity may be null and get defaults below.
     */
    public void initialize(CSSConfig config,
                                       ClassLoader loader,
                                       IdentityService identity,
                                       LoggerService logger)
        throws CSSConfigurationException {
        // Null checks come first and throw IllegalArgumentException. The editable-config check
        // further down throws the checked CSSConfigurationException instead.
        if (null == config) {
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSS.initialize()", "CSSConfig"));
        }
        if (null == logger) {
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSS.initialize()", "LoggerService"));
        }

        // set our logger
        LOGGER = logger.getLogger(getClass().getName());

        // An editable configuration is refused. This check runs after LOGGER is set, so the logger
        // is in place even when initialization stops here.
        if (config.isEditable()) {
            throw new CSSConfigurationException(ConfigLogger.getNoInitWithEditableConfig());
        }

        // The chosen loader feeds ServiceEngineConfigFactory, ClassLoaderServiceImpl, the provider
        // class loader service and ConfigHelperFactory alike.
        if (null == loader) {
            loader = config.getServiceClassLoader();
        }

        // install a default identity service that just returns null for Subject
        BasicIdentityServiceImpl cssSuppliedIdentityService = null;
        // The built-in identity service is created only when the caller supplies none. It returns
        // null for the anonymous and current identities and wraps any Subject it is given.
        if (null == identity) {
            cssSuppliedIdentityService = new BasicIdentityServiceImpl();
        }

        try {
            ServiceEngineConfig serviceEngineConfig = configServices(config, loader, (identity != null ? identity : cssSuppliedIdentityService),logger);
            // The engine starts only after configServices has registered every service area.
            // engine and services are assigned only when both calls succeed.
            engine = serviceEngineConfig.startEngine();

            // set the service locator
            services = engine.getServices();
        } catch (Throwable th) {
            // Any Throwable, including Errors, from configuration or engine start is wrapped into
            // the single checked exception that initialize declares. If startEngine throws, engine
            // and services keep the values they had before the call.
            throw new CSSConfigurationException(th);
        }
    }

    /*
     *===============================================================================================================
     *
     * Section containing the implementation of the logic driving the initialization of the security services and
     * provider lifecycle objects in the system
     *
     */

    private ServiceEngineConfig configServices(CSSConfig config, ClassLoader loader, IdentityService identity, LoggerService logger)
        throws Exception {

        // Every service registration below goes into this engine configuration, which is created
        // for the chosen loader.
        ServiceEngineConfig serviceEngineConfig = ServiceEngineConfigFactory.getInstance(loader);

        // The logger and class loader services are added to the engine configuration before any
        // config helper runs.
        serviceEngineConfig.addEnvironmentManagedServiceConfig(LoggerService.SERVICE_NAME, logger, false);

        serviceEngineConfig.addEnvironmentManagedServiceConfig(ClassLoaderService.SERVICE_NAME,
                                                               new ClassLoaderServiceImpl(loader),
                                                               false);

        // Receives the configured map of provider class loaders.
        // SecurityProviderClassLoaderServiceImpl consults it per provider and falls back to
        // loader.
        serviceEngineConfig.addEnvironmentManagedServiceConfig(SecurityProviderClassLoaderService.SERVICE_NAME,
                                                               new SecurityProviderClassLoaderServiceImpl(loader, config.getProvierClassLoaderMap()),
                                                               false);

        CSSConfigMBean cssconfigMBean = config.getConfigMBean();

        // Set up the configuration parameters
        RealmMBean realmMBean = cssconfigMBean.getRealm();
        LegacyDomainInfoMBean legacyDomainMBean = cssconfigMBean.getLegacyDomainInfo();
        LegacyEncryptorKey legacyEncryptorKey = config.getLegacyEncryptorKey();

        // Construction logs an info message when the domain credential is null, using LOGGER as
        // set in initialize.
        LegacyDomainInfo legacyDomainInfo = new LegacyDomainInfoImpl( legacyDomainMBean, legacyEncryptorKey, LOGGER);
        // This factory supplies every helper used below, all bound to the same loader, realm and
        // legacy domain info.
        ConfigHelperFactory helperFactory = ConfigHelperFactory.getInstance(loader, realmMBean, legacyDomainInfo);

        // Internal services are configured first, and the remaining areas follow in a fixed order.
        // The order of registrations in serviceEngineConfig follows the order of these calls.
        configInternalServices(helperFactory, cssconfigMBean, serviceEngineConfig);

        // Audit and identity are configured unconditionally. The cert path, credential mapping,
        // authentication and authorization areas are configured only when the realm holds matching
        // providers.
        configAuditServices(helperFactory, realmMBean, serviceEngineConfig);
        configIdentityServices(helperFactory, realmMBean, serviceEngineConfig, identity);
        configCertPathServices(helperFactory, realmMBean, serviceEngineConfig);
        configCredentialMappingServices(helperFactory, realmMBean, serviceEngineConfig);
        configAuthenticationServices(helperFactory, realmMBean, serviceEngineConfig);
        configAuthorizationServices(helperFactory, realmMBean, serviceEngineConfig);
        configSAMLSingleSignOnService(helperFactory,cssconfigMBean,serviceEngineConfig);
        configSAML2Services(helperFactory, cssconfigMBean, serviceEngineConfig);

        // configure the provider entries in the name table
        addproviderstoNameMap(helperFactory, realmMBean);

        return serviceEngineConfig;
    }

    private void configAuditServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                           ServiceEngineConfig serviceEngineConfig) {
        // Registers the audit services under the CSS loader name. The helper is then fetched again
        // only to read the service name for the map.
        helperFactory.getAuditServicesConfigHelper(realmMBean).addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

        AuditServicesConfigHelper auditHelper = helperFactory.getAuditServicesConfigHelper(realmMBean);
        // "AuditService" always gets an entry, because configAuditServices runs on every
        // initialize.
        serviceNameMap.put("AuditService", auditHelper.getAuditServiceName());
    }

    private void configIdentityServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                          ServiceEngineConfig serviceEngineConfig, IdentityService identity) {
        // identity is either the caller's service or the built-in BasicIdentityServiceImpl, never
        // null here.
        helperFactory.getIdentityServicesConfigHelper(realmMBean).addToConfig(serviceEngineConfig, identity);

        IdentityServicesConfigHelper identityHelper = helperFactory.getIdentityServicesConfigHelper(realmMBean);
        serviceNameMap.put("IdentityService", identityHelper.getIdentityServiceName());
    }

    private void configCertPathServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                            ServiceEngineConfig serviceEngineConfig) {
        CertPathProviderMBean[] certMBeans = realmMBean.getCertPathProviders();
        // With no cert path providers, no entries are added. getService("CertPathBuilderService")
        // then passes the short name to the engine unchanged.
        if (certMBeans != null && certMBeans.length > 0) {
            helperFactory.getCertPathServicesConfigHelper(realmMBean);

            CertPathServicesConfigHelper certPathHelper = helperFactory.getCertPathServicesConfigHelper(realmMBean);
            certPathHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);
            serviceNameMap.put("CertPathBuilderService", certPathHelper.getCertPathBuilderServiceName());
            serviceNameMap.put("CertPathValidatorService", certPathHelper.getCertPathValidatorServiceName());
        }
    }

    private void configCredentialMappingServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                                   ServiceEngineConfig serviceEngineConfig) {
        CredentialMapperMBean[] credMBeans = realmMBean.getCredentialMappers();
        // Credential mapping and security token services are configured together, and only when at
        // least one credential mapper exists.
        if (credMBeans != null && credMBeans.length > 0) {
            CredentialMappingServicesConfigHelper credMapHelper =
                    helperFactory.getCredentialMappingServicesConfigHelper(realmMBean);
            credMapHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

            serviceNameMap.put("CredentialMappingService", credMapHelper.getCredentialMappingServiceName());

            // Add security token services config
            SecurityTokenServicesConfigHelper secTokenHelper =
                    helperFactory.getSecurityTokenServicesConfigHelper(realmMBean);
            secTokenHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

            serviceNameMap.put("SecurityTokenService", secTokenHelper.getSecurityTokenServiceName());
        }
    }

    private void configAuthenticationServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                                ServiceEngineConfig serviceEngineConfig) {
        AuthenticationProviderMBean[] atnMBeans = realmMBean.getAuthenticationProviders();
        // With a null or empty provider array, none of the six authentication short names is
        // mapped.
        if (atnMBeans != null && atnMBeans.length > 0) {
            AuthenticationServicesConfigHelper atnHelper =
                    helperFactory.getAuthenticationServicesConfigHelper(realmMBean);
            atnHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

            serviceNameMap.put("ChallengeIdentityAssertionService", atnHelper.getChallengeIdentityAssertionServiceName());
            serviceNameMap.put("IdentityAssertionService", atnHelper.getIdentityAssertionServiceName());
            serviceNameMap.put("JAASAuthenticationService", atnHelper.getJAASAuthenticationServiceName());
            serviceNameMap.put("ImpersonationService", atnHelper.getIdentityImpersonationServiceName());
            // The short name "SPNEGOSingleSignOnService" maps to the negotiate identity asserter
            // service name.
            serviceNameMap.put("SPNEGOSingleSignOnService", atnHelper.getNegotiateIdentityAsserterServiceName());
            serviceNameMap.put("PrincipalValidationService",atnHelper.getPrincipalValidationServiceName());
        }
    }

    private void configAuthorizationServices(ConfigHelperFactory helperFactory, RealmMBean realmMBean,
                                               ServiceEngineConfig serviceEngineConfig) {
        AuthorizerMBean[] atzMBeans = realmMBean.getAuthorizers();
        RoleMapperMBean[] roleMapperMBeans = realmMBean.getRoleMappers();
        AdjudicatorMBean adjudicator = realmMBean.getAdjudicator();
        // Any one of the three is enough to configure the whole authorization set. For example, a
        // realm with role mappers but no authorizers and no adjudicator still gets all nine map
        // entries.
        if ((atzMBeans != null && atzMBeans.length > 0) ||
            (roleMapperMBeans != null && roleMapperMBeans.length > 0) ||
            (adjudicator != null)) {
            AuthorizationServicesConfigHelper authHelper =
                    helperFactory.getAuthorizationServicesConfigHelper(realmMBean);
            authHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

            serviceNameMap.put("AuthorizationService", authHelper.getAuthorizationServiceName());
            serviceNameMap.put("RoleMappingService", authHelper.getRoleMappingServiceName());
            serviceNameMap.put("IsProtectedResourceService", authHelper.getIsProtectedResourceServiceName());
            serviceNameMap.put("BulkAuthorizationService", authHelper.getBulkAuthorizationServiceName());
            serviceNameMap.put("BulkRoleMappingService", authHelper.getBulkRoleMappingServiceName());
            serviceNameMap.put("PolicyConsumerService", authHelper.getPolicyConsumerServiceName());
            serviceNameMap.put("RoleConsumerService", authHelper.getRoleConsumerServiceName());
            serviceNameMap.put("PolicyDeploymentService", authHelper.getPolicyDeploymentServiceName());
            serviceNameMap.put("RoleDeploymentService", authHelper.getRoleDeploymentServiceName());
         }
    }

    private void configSAML2Services(ConfigHelperFactory helperFactory,
                                       CSSConfigMBean cssconfigMBean,
                                       ServiceEngineConfig serviceEngineConfig)
        throws CSSConfigurationException {
        SingleSignOnServicesMBean saml2ServiceMBean = cssconfigMBean.getSingleSignOnServices();
        // SAML 2 services are added only when the configuration holds a SingleSignOnServices
        // MBean.
        if (null != saml2ServiceMBean) {
           SAML2SingleSignOnServicesConfigHelper saml2SSOHelper =
              helperFactory.getSAML2SingleSignOnServicesConfigHelper(cssconfigMBean.getRealm());
            SAML2SingleSignOnServicesConfigHelper.SAML2SingleSignOnServicesConfigCustomizer samlCustomizer =
                saml2SSOHelper.getSingleSignOnServicesCustomizer();
            // The customizer receives the MBean before addToConfig runs, so registration sees the
            // SAML 2 settings.
            samlCustomizer.setSingleSignOnServicesConfig(saml2ServiceMBean);
            LoginSessionServiceConfigHelper loginSessionHelper =
                 helperFactory.getLoginSessionServiceConfigHelper(cssconfigMBean.getRealm());
            // The login session helper is handed to the SAML 2 helper's registration before it
            // registers its own service on the next line.
            saml2SSOHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME, loginSessionHelper);
            loginSessionHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME, cssconfigMBean.getRealm());

            serviceNameMap.put("SingleSignOnService", saml2SSOHelper.getSingleSignOnServicesName());
            serviceNameMap.put("LoginSessionService",
                    loginSessionHelper.getLoginSessionServiceName(cssconfigMBean.getRealm()));
        }
    }

    private void configSAMLSingleSignOnService(ConfigHelperFactory helperFactory,
                                              CSSConfigMBean cssconfigMBean,
                                              ServiceEngineConfig serviceEngineConfig)
        throws CSSConfigurationException {
        SAMLSingleSignOnServiceMBean samlServiceMBean = cssconfigMBean.getSAMLSingleSignOnService();
        // SAML 1 single sign-on is added only when its MBean is present. Its settings go through
        // SAMLSingleSignOnServiceConfigInfoImpl before registration.
        if (null != samlServiceMBean) {
            SAMLSingleSignOnServiceConfigHelper samlSSOHelper =
                helperFactory.getSAMLSingleSignOnServiceConfigHelper(cssconfigMBean.getRealm());
            SAMLSingleSignOnServiceConfigHelper.SAMLSingleSignOnServiceConfigCustomizer samlCustomizer =
                samlSSOHelper.getSAMLSingleSignOnServiceCustomizer();
            samlCustomizer.setSAMLSingleSignOnServiceConfigInfo(
                new SAMLSingleSignOnServiceConfigInfoImpl(samlServiceMBean));
            samlSSOHelper.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);

            serviceNameMap.put("SAMLSingleSignOnService", samlSSOHelper.getSAMLSingleSignOnServiceName());
        }
    }

    private void configInternalServices(ConfigHelperFactory helperFactory, CSSConfigMBean cssconfigMBean,
                                          ServiceEngineConfig serviceEngineConfig) throws Exception {
        // One helper gathers all internal service settings. The config methods below adjust its
        // customizers, and addToConfig at the end registers the result.
        InternalServicesConfigHelper internalConfig =
            helperFactory.getInternalServicesConfigHelper(cssconfigMBean.getRealm());

        configStoreService(internalConfig, cssconfigMBean, serviceEngineConfig);
        configBootStrapService(internalConfig, cssconfigMBean, serviceEngineConfig);
        configLDAPSSLSocketFactoryLookupService(internalConfig, cssconfigMBean, serviceEngineConfig);
        configNamedSQLConnectionLookupService(internalConfig, cssconfigMBean, serviceEngineConfig);
        configJAXPFactoryService(internalConfig, cssconfigMBean, serviceEngineConfig);
        configSAMLKeyService(internalConfig, cssconfigMBean, serviceEngineConfig);
        // Runs after every customizer call above, so the registration includes those settings and
        // removals.
        internalConfig.addToConfig(serviceEngineConfig, CSS_LIFECYCLE_IMPL_LOADER_NAME);
    }

    private void configBootStrapService(InternalServicesConfigHelper internalConfig,
                                          CSSConfigMBean cssconfigMBean,
                                          ServiceEngineConfig serviceEngineConfig)
        throws Exception{
            InternalServicesConfigHelper.BootStrapServiceConfigCustomizer bootstrapCustomizer =
                internalConfig.getBootStrapServiceCustomizer();
            // Bootstrap always receives a new, empty Properties object, whatever the configuration
            // contains.
            bootstrapCustomizer.setBootStrapProperties(new Properties());
    }

    private void configLDAPSSLSocketFactoryLookupService(InternalServicesConfigHelper internalConfig,
                                          CSSConfigMBean cssconfigMBean,
                                          ServiceEngineConfig serviceEngineConfig)
        throws Exception{
            LDAPSSLSocketFactoryLookupServiceMBean ldapSocketServiceMBean =
                cssconfigMBean.getLDAPSSLSocketFactoryLookupService();
            InternalServicesConfigHelper.LDAPSSLSocketFactoryLookupServiceConfigCustomizer ldapSSLCustomizer =
                internalConfig.getLDAPSSLSocketFactoryLookupServiceCustomizer();

        // Without an LDAP SSL MBean, the lookup service is removed instead of configured.
        if (null != ldapSocketServiceMBean) {

            // An unsupported protocol name makes getInstance throw NoSuchAlgorithmException. That
            // exception propagates and ends up wrapped in CSSConfigurationException by initialize.
            SSLContext sslContext = SSLContext.getInstance(ldapSocketServiceMBean.getProtocol());
            TrustManager[] trustManagers = null;

            // The trust manager class is optional. Class.forName here resolves through the loader
            // that defined this class, not the configured loader. newInstance needs an accessible
            // no-argument constructor, and the cast fails if the class is not a TrustManager.
            if (null != ldapSocketServiceMBean.getTrustManagerClassName()) {
                // attempt to create a trust manager
                Class trustManagerClass= Class.forName(ldapSocketServiceMBean.getTrustManagerClassName());
                TrustManager trustManager = (TrustManager) trustManagerClass.newInstance();
                trustManagers = new TrustManager[1];
                trustManagers[0] = trustManager;
            }

            // Under the JSSE contract, null key managers means no client key material and a null
            // SecureRandom means the default source. Null trustManagers, when no class is named,
            // selects the installed default trust managers.
            sslContext.init(null, trustManagers, null);
            ldapSSLCustomizer.setSSLContext(sslContext);
        } else {
            ldapSSLCustomizer.removeService();
        }

    }

    private void configStoreService(InternalServicesConfigHelper internalConfig,
                                            CSSConfigMBean cssconfigMBean,
                                            ServiceEngineConfig serviceEngineConfig)
        throws Exception {
        StoreServiceMBean storeServiceMBean = cssconfigMBean.getStoreService();

        // With a store MBean, its three property sets are copied into the customizer. Without one,
        // the store service is removed.
        if (null != storeServiceMBean) {
            InternalServicesConfigHelper.StoreServiceConfigCustomizer storeCustomizer =
                internalConfig.getStoreServiceCustomizer();

            storeCustomizer.setStoreProperties(storeServiceMBean.getStoreProperties());
            storeCustomizer.setConnectionProperties(storeServiceMBean.getConnectionProperties());
            storeCustomizer.setNotificationProperties(storeServiceMBean.getNotificationProperties());
        } else {
            internalConfig.getStoreServiceCustomizer().removeService();
        }
    }

    private void configNamedSQLConnectionLookupService(InternalServicesConfigHelper internalConfig,
                                                       CSSConfigMBean cssconfigMBean,
                                                       ServiceEngineConfig serviceEngineConfig)
        throws Exception {
        NamedSQLConnectionLookupServiceMBean sqlMBean = cssconfigMBean.getNamedSQLConnectionLookupService();
        InternalServicesConfigHelper.NamedSQLConnectionLookupServiceConfigCustomizer sqlCustomizer =
                                    internalConfig.getNamedSQLConnectionLookupServiceCustomizer();

        if (null != sqlMBean) {
            NamedSQLConnectionMBean[] connections = sqlMBean.getNamedSQLConnections();
            // The connection array must be non-null. Null entries are skipped.
            for (int i = 0; i < connections.length; i++) {
                if (connections[i] != null) {
                    // Pools with failover use the longer overload, which adds the failover flag,
                    // the primary retry interval, and the backup URL, properties and credentials.
                    // Other pools get only the primary connection settings.
                    if (connections[i].isAutomaticFailoverEnabled()) {
                        sqlCustomizer.addNamedSQLConnectionPool(connections[i].getName(),
                            connections[i].getJDBCDriverClassName(),
                            connections[i].getConnectionPoolCapacity(),
                            connections[i].getConnectionPoolTimeout(),
                            connections[i].isAutomaticFailoverEnabled(),
                            connections[i].getPrimaryRetryInterval(),
                            connections[i].getJDBCConnectionURL(),
                            connections[i].getJDBCConnectionProperties(),
                            connections[i].getDatabaseUserLogin(),
                            connections[i].getDatabaseUserPassword(),
                            connections[i].getBackupJDBCConnectionURL(),
                            connections[i].getBackupJDBCConnectionProperties(),
                            connections[i].getBackupDatabaseUserLogin(),
                            connections[i].getBackupDatabaseUserPassword());
                    } else {
                        sqlCustomizer.addNamedSQLConnectionPool(connections[i].getName(),
                            connections[i].getJDBCDriverClassName(),
                            connections[i].getConnectionPoolCapacity(),
                            connections[i].getConnectionPoolTimeout(),
                            connections[i].getJDBCConnectionURL(),
                            connections[i].getJDBCConnectionProperties(),
                            connections[i].getDatabaseUserLogin(),
                            connections[i].getDatabaseUserPassword());
                    }
                }
            }
        } else {
            // Without the MBean, the named SQL connection lookup service is removed.
            sqlCustomizer.removeService();
        }
    }

    private void configJAXPFactoryService(InternalServicesConfigHelper internalConfig,
                                          CSSConfigMBean cssconfigMBean,
                                          ServiceEngineConfig serviceEngineConfig)
        throws Exception {
        JAXPFactoryServiceMBean jaxpServiceMBean = cssconfigMBean.getJAXPFactoryService();
        InternalServicesConfigHelper.JAXPFactoryServiceConfigCustomizer jaxpCustomizer =
                internalConfig.getJAXPFactoryServiceCustomizer();

        // Without a JAXP MBean, nothing is set, and unlike the other internal services this one is
        // not removed.
        if (null != jaxpServiceMBean) {
            jaxpCustomizer.setDocumentBuilderFactoryClassName(jaxpServiceMBean.getDocBuilderFactory());
            jaxpCustomizer.setTransformerFactoryClassName(jaxpServiceMBean.getTransformFactory());
        }
    }

    private void configSAMLKeyService(InternalServicesConfigHelper internalConfig,
                                          CSSConfigMBean cssconfigMBean,
                                          ServiceEngineConfig serviceEngineConfig)
        throws Exception {
        SAMLKeyServiceMBean samlKeyServiceMBean = cssconfigMBean.getSAMLKeyService();
        InternalServicesConfigHelper.SAMLKeyServiceConfigCustomizer samlKeyCustomizer =
                internalConfig.getSAMLKeyServiceCustomizer();

        if (null != samlKeyServiceMBean) {

            // File, type and default alias are passed through as read. The two passphrases are
            // converted to char arrays, and their setters are skipped when the values are null.
            samlKeyCustomizer.setKeyStoreFile(samlKeyServiceMBean.getFilename());
            samlKeyCustomizer.setKeyStoreType(samlKeyServiceMBean.getType());

            if (null != samlKeyServiceMBean.getPassphrase()) {
                samlKeyCustomizer.setKeyStorePassPhrase(samlKeyServiceMBean.getPassphrase().toCharArray());
            }

            samlKeyCustomizer.setDefaultKeyAlias(samlKeyServiceMBean.getDefaultAlias());

            if (null != samlKeyServiceMBean.getDefaultPassphrase()) {
                samlKeyCustomizer.setDefaultKeyPassphrase(samlKeyServiceMBean.getDefaultPassphrase().toCharArray());
            }
        } else {
            // Without a SAML key MBean, the SAML key service is removed.
            samlKeyCustomizer.removeService();
        }
    }

    /*
     *===============================================================================================================
     *
     * Helper class that provides the implementation of the dynamically scoped CSS internal objects required
     * to configure the service engine
     *
     */

    private static class SecurityProviderClassLoaderServiceImpl implements SecurityProviderClassLoaderService {
        /**
         * This is the default class loader that gets used when the provider doesn't have an explicit mapping
         * in the classloader.
         */
        ClassLoader loader = null;

        /**
         * This table is initialized by configuration.  It's keyed off of the string returned by
         * getClassLoaderKey().
         */
        Map<String, ClassLoader> providerClassLoaderMap = null;

        /**
         * The map is stored as given. getClassLoader reads it on every call and needs it non-null.
         */
        public SecurityProviderClassLoaderServiceImpl(ClassLoader defaultClassLoader,
                                                      Map<String, ClassLoader> map) {
            loader = defaultClassLoader;
            providerClassLoaderMap = map;
        }

        public ClassLoader getClassLoader(ProviderMBean providerMBean) {
            // Lookup order is first the provider's class name, then the entry under
            // CSSConfig.DEFAULT_CLASSLOADER_KEY, then the constructor's default loader. For
            // example, a provider whose class has no entry, in a map that has a default-key entry,
            // gets that default-key loader.
            ClassLoader classLoader = providerClassLoaderMap.get(getClassLoaderKey(providerMBean));

            if (null == classLoader) {
                // fall back to the loader registered for all providers without an explicit mapping
                classLoader = providerClassLoaderMap.get(CSSConfig.DEFAULT_CLASSLOADER_KEY);
            }

            // return the classloader if found, or the default classloader if not
            return (null != classLoader ? classLoader : loader);
        }

        private String getClassLoaderKey(ProviderMBean providerMBean) {
            // Because the key is the provider class name, all providers of the same class share
            // one loader.
            return providerMBean.getProviderClassName();
        }
    }

    private static class ClassLoaderServiceImpl implements ClassLoaderService {
        private ClassLoader loader = null;

        public ClassLoaderServiceImpl(ClassLoader loader) {
            this.loader = loader;

            // Logs the loader at construction. The loader must be non-null, or toString throws
            // NullPointerException.
            Log.debug(loader.toString());
        }

        /**
         * Both known lifecycle names resolve to the one loader given at construction.
         */
        public ClassLoader getClassLoader(String classLoaderName) {
            if (Log.isDebugEnabled()) {
                Log.debug("Using "+loader+" for "+classLoaderName);
            }
            // loader is assigned to both CSS lifecycle and environment lifecycle
            if (CSS_LIFECYCLE_IMPL_LOADER_NAME.equals(classLoaderName)) {
                return loader;
            } else if (ENV_LIFECYCLE_IMPL_LOADER_NAME.equals(classLoaderName)) {
                return loader;
            } else {
                // An unexpected name raises AssertionError, an Error rather than an Exception.
                throw new AssertionError("Unknown class loader name : "+classLoaderName);
            }
        }
    }

    private static class LegacyDomainInfoImpl implements LegacyDomainInfo {
        private LegacyDomainInfoMBean info = null;
        private LegacyEncryptorKey key = null;

        public LegacyDomainInfoImpl(LegacyDomainInfoMBean info, LegacyEncryptorKey key, LoggerSpi LOGGER) {
            this.info = info;
            this.key = key;

            // info must be non-null, since it is dereferenced here. A missing domain credential
            // only logs a message and does not stop construction.
            if (null == info.getDomainCredential() && null != LOGGER) {
                LOGGER.info(ConfigLogger.getNullDomainCredentialWarningMessage());
            }
        }

        public LegacyEncryptorKey getLegacyEncryptorKey() {
            return key;
        }

        public String getDomainName() {
            return info.getDomainName();
        }

        public String getServerName() {
            return info.getServerName();
        }

        public String getRootDirectory() {
            return info.getRootDirectory();
        }

        public boolean getProductionModeEnabled() {
            return info.isProductionModeEnabled();
        }

        public boolean getWebAppFilesCaseInsensitive() {
            return info.isWebAppFilesCaseInsensitive();
        }

        public byte[] getDomainCredential() {
            String secret = info.getDomainCredential();
            // A null credential yields an empty array. Otherwise String.getBytes encodes with the
            // platform default charset.
            return (null == secret ? new byte[0] : secret.getBytes());
        }

        public boolean getManagementModificationsSupported() {
            // Management modifications are always reported as supported, independent of the MBean.
            return true;
        }
    }

    private static class BasicIdentityServiceImpl implements IdentityService {

        private PrincipalValidationService pvalService = null;

        private void setPrincipalValidationService(PrincipalValidationService pvalService) {
            this.pvalService = pvalService;
        }

        public Identity getAnonymousIdentity() {
            // Both the anonymous and the current identity are null from this service.
            return null;
        }

        public Identity getCurrentIdentity() {
            return null;
        }

        public Identity getIdentityFromSubject(Subject subject) {
            // Any Subject, null included, is wrapped in a new BasicIdentityImpl on every call.
            return new BasicIdentityImpl(subject);

        }
    }

    private static class BasicIdentityImpl implements Identity {

        private Subject subject;

        public BasicIdentityImpl(Subject subject) {
            this.subject = subject;
        }

        public Subject getSubject() {
            return subject;
        }

        public boolean isAnonymous() {
            // Reports false whatever the subject holds, even when it is null.
            return false;
        }

        public String getUsername() {
            if (subject==null) {
                return null;
            }
            else {
                // Returns the name of the first principal, in the set's iteration order, whose
                // class implements WLSUser. Returns null when there is no such principal or the
                // subject is null.
                Set principals = subject.getPrincipals();
                Iterator i = principals.iterator();
                while (i.hasNext()) {
                    Principal p = (Principal)i.next();
                    if (WLSUser.class.isAssignableFrom(p.getClass())) {
                        return p.getName();
                    }
                }
            }
            return null;
        }

        public String toString() {
            if (subject == null) {
                // A null subject prints as an empty string rather than "null".
                return "";
            }
            // Output starts with the principal count, then one tab-indented line per principal
            // with its class and quoted name. For example, one principal of class a.B named
            // "admin" gives Subject: 1, then a line reading Principal = class a.B("admin").
            StringBuffer buf = new StringBuffer( "Subject: ");
            Set principals = subject.getPrincipals();
            buf.append(principals.size());
            buf.append( "\n");
            Object[] pArray = principals.toArray();
            for (int i = 0; i < pArray.length; i++) {
                Principal p = (Principal) pArray[i];
                buf.append( "\tPrincipal = ");
                buf.append(p.getClass());
                buf.append( "(\"");
                String userName = p.getName();
                // A principal with a null name prints empty quotes.
                if (userName != null) {
                    buf.append(userName);
                }
                buf.append( "\")\n");
            }
            return buf.toString();
        }

    }
}
