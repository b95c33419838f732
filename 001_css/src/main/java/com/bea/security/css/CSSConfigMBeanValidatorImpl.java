/*
 * Checks a CSS configuration bean against the providers configured in its security realm, and
 * throws CSSConfigurationException at the first service that is missing but needed. validate
 * copies each service reference from the bean into instance fields, then runs the checks in a
 * fixed order: legacy domain info and realm, store service, LDAP socket lookup, SQL connection
 * lookup, SAML 1.1, then SAML 2.0. Each check finds out whether a service is required by matching
 * provider class names in the realm through realmHasMBeanConfigured. Some checks null out a
 * service field that no configured provider needs. The SAML checks record dependency flags that
 * package-level getters expose after validate returns.
 */
package com.bea.security.css;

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

import java.util.HashSet;
import java.util.Set;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

/**
 * All state is held in instance fields that every validate call overwrites and that the later
 * checks of that same call read.
 */
public class CSSConfigMBeanValidatorImpl implements CSSConfigMBeanValidator {

    /**
     * The realm that contains all providers.
     */
    private RealmMBean realm = null;

    /**
     * If configured, contains the legacy domain name and password
     */
    private LegacyDomainInfoMBean legacyDomainInfo = null;

    /**
     * If configured, enables the use of a data store.
     */
    private StoreServiceMBean storeService = null;

    /**
     * If configured, allows this configuration to lookup JDBC data sources by name.
     */
    private NamedSQLConnectionLookupServiceMBean sqlConnectionService = null;

    /**
     * If configured, allows this configuration to lookup and maintain Secure
     * JAXP related factories.
     */
    private JAXPFactoryServiceMBean jaxpService = null;

    /**
     * If configured, allows this configuration to manage symmetric keys for
     * credential encryption and decryption.
     */
    private SAMLKeyServiceMBean samlKeyService = null;

    /**
     * If configured, allows this configuration to lookup and maintain Secure
     * LDAP related factories.
     */
    private LDAPSSLSocketFactoryLookupServiceMBean ldapSocketService = null;


    /**
     * If configured to allow single sign-on with SAML 1.1.
     */
    private SAMLSingleSignOnServiceMBean samlService = null;

    /**
     * If configured to allow single sign-on with SAML 2.0.
     */
    private SingleSignOnServicesMBean saml2Service = null;


    /**
     * Indicates that SAML V1 was configured and that a SAML CredentialMapper is configured in the realm.
     * which would allow CredentialMapping and Identity Assertion exchanges. This has a bearing
     * on the checks performed in validateSamlConfiguration().
     */
    private boolean samlDependentOnCM = false;

    /**
     * Indicates that SAML V1 was configured and that a SAML Identity Asserter is configured in the realm.
     * which would allow CredentialMapping and Identity Assertion exchanges. This has a bearing
     * on the checks performed in validateSamlConfiguration().
     */
    private boolean samlDependentOnIA = false;

    /**
     * Indicates that SAML V2 was configured and that a SAML2 Credential Mapper is configured in the realm.
     * which would allow CredentialMapping exchanges. This has a bearing on the checks performed in validateSAML2Service().
     */
    private boolean saml2DependentOnCM = false;

    /**
     * Indicates that SAML V2 was configured and that a SAML2 Identity Asserter is configured in the realm.
     * which would allow Identity Assertion exchanges. This has a bearing on the checks performed in
     * validateSAML2Service().
     */
    private boolean saml2DependentOnIA = false;

    /**
     * Package-private, so only code in com.bea.security.css can create a validator.
     */
    CSSConfigMBeanValidatorImpl() {
    }

    /**
     * Resets the service fields and the two SAML 1.1 flags; realm is overwritten in validate, and
     * the SAML 2.0 flags are set again by validateSAML2Service whenever saml2Service is non-null.
     */
    private void clearServiceConfiguration() {
        storeService = null;
        legacyDomainInfo = null;
        sqlConnectionService = null;
        jaxpService = null;
        samlKeyService = null;
        ldapSocketService = null;
        samlService = null;
        saml2Service = null;

        setSamlDependentOnCM(false);
        setSamlDependentOnIA(false);
    }

    public void validate(CSSConfigMBean configMBean)
            throws CSSConfigurationException {

        // Reset first so a failure part way through one call cannot leave services from an earlier
        // bean in the fields.
        clearServiceConfiguration();

        realm = configMBean.getRealm();
        legacyDomainInfo = configMBean.getLegacyDomainInfo();
        storeService = configMBean.getStoreService();
        sqlConnectionService = configMBean.getNamedSQLConnectionLookupService();
        jaxpService = configMBean.getJAXPFactoryService();
        samlKeyService = configMBean.getSAMLKeyService();
        ldapSocketService =
                configMBean.getLDAPSSLSocketFactoryLookupService();
        samlService = configMBean.getSAMLSingleSignOnService();
        saml2Service = configMBean.getSingleSignOnServices();

        // Must stay first: it rejects a null realm, and every later check dereferences realm
        // without a null test.
        validateLegacyDomainInfo();
        validateStoreService();
        validateLDAPSocketFactoryLookupServiceConfiguration();
        validateNamedSQLConnectionLookupServiceConfiguration();
        validateSamlConfiguration();
        // This can be the second run of the SAML 2.0 check, since validateSamlConfiguration calls
        // it when the realm has a SAML2 provider; it only re-reads the realm and re-sets the same
        // flags, so the outcome is the same.
        validateSAML2Service();

    }

    /**
     * A bean missing both legacy domain info and realm reports the missing legacy info, because
     * that test comes first.
     */
    private void validateLegacyDomainInfo()
            throws CSSConfigurationException {

        if (legacyDomainInfo == null) {
            throw new CSSConfigurationException(
                    ConfigLogger.getNoLegacyDomainInfoConfigured());
        }

        if (realm == null) {
            throw new CSSConfigurationException(
                    ConfigLogger.getNoRealmConfigured());
        }

    }

    /**
     * A store service is optional unless realmHasStoreServiceDependancy finds a SAML, SAML2 or
     * XACML provider; for example, a realm with only LDAP authenticators passes with storeService
     * null.
     */
    private void validateStoreService()
            throws CSSConfigurationException {

        if (storeService != null) {
            return;
        }

        if (realmHasStoreServiceDependancy(realm)) {
            throw new CSSConfigurationException(
                    ConfigLogger.getNoStoreServiceConfigured());
        }
    }

    private void validateLDAPSocketFactoryLookupServiceConfiguration()
            throws CSSConfigurationException {

        // When no LDAP-based authentication provider is present the configured service is
        // discarded rather than checked, so a bean may carry one the realm does not use.
        if (realmHasLDAPAuthenticationProviders(realm) == true) {
            if (ldapSocketService == null) {
                throw new CSSConfigurationException(
                        ConfigLogger.getNoLDAPSocketServiceConfigured());
            }
        } else {
            ldapSocketService = null;
        }
    }

    private void validateNamedSQLConnectionLookupServiceConfiguration()
            throws CSSConfigurationException {

        // A DBMS authenticator needs both the lookup service and at least one named connection; a
        // null array and a zero-length array fail in the same way.
        if (realmHasDBMSAuthenticationProviders(realm) == true) {
            if (sqlConnectionService == null) {
                throw new CSSConfigurationException(
                        ConfigLogger.getNoSQLConnectionServiceConfigured());
            }
            NamedSQLConnectionMBean[] namedConnections =
                    sqlConnectionService.getNamedSQLConnections();
            if (namedConnections == null || namedConnections.length == 0) {
                throw new CSSConfigurationException(
                        ConfigLogger.getNoSQLConnectionsConfigured());
            }
        } else {
            sqlConnectionService = null;
        }
    }

    /**
     * Covers SAML 1.1 single sign-on and the key-service rules for SAML 2.0 credential mapping,
     * then decides whether samlKeyService can be dropped.
     */
    private void validateSamlConfiguration()
            throws CSSConfigurationException {

        boolean hasSAML2CredMapper = false;
        // Computed once, even when samlService is null, because both the SAML 2.0 trigger and the
        // key-service rule below use it.
        hasSAML2CredMapper =  realmHasSAML2CredentialMapper(realm);

        // Example: samlService set but the realm has only a SAML2 identity asserter, so both SAML
        // 1.1 flags are false and the else branch throws the no-SAML-provider error.
        if (samlService != null) {
            // validate the configuration only if the Web Services asserter
            // is configured.

            setSamlDependentOnCM(realmHasSAMLCredentialMapper(realm));
            setSamlDependentOnIA(realmHasSAMLIdentityAsserter(realm));

            if ((isSamlDependentOnCM() == true) ||
                (isSamlDependentOnIA() == true)) {

                if (samlKeyService == null) {
                    throw new CSSConfigurationException(
                        ConfigLogger.getNoSAMLKeyServiceConfigured());
                }

                if (jaxpService == null) {
                    throw new CSSConfigurationException(
                        ConfigLogger.getNoJAXPServiceConfigured());
                }
            } else {
                throw new CSSConfigurationException(
                    ConfigLogger.getNoSAMLProvider());
            }
        }

        // validateSAML2Service returns at once when saml2Service is null, so a realm with SAML2
        // providers but no SAML 2.0 service passes this step.
        if (hasSAML2CredMapper || realmHasSAML2IdentityAsserter(realm)) {
                validateSAML2Service();
        }

        // A SAML2 credential mapper needs the key service even when no SAML 2.0 single sign-on
        // service is configured.
        if (hasSAML2CredMapper) {
            if (samlKeyService == null) {
                throw new CSSConfigurationException(
                        ConfigLogger.getNoSAMLKeyServiceConfigured());
            }
        }

            // Identity asserters alone do not keep the key service: with no SSO services and no
            // SAML or SAML2 credential mapper, a configured samlKeyService is dropped even if a
            // SAML identity asserter exists.
            if (samlService == null && saml2Service == null &&
                (realmHasSAMLCredentialMapper(realm) == false) &&
                (realmHasSAML2CredentialMapper(realm) == false)) {
                // destroyed a previous configured instance of this service because there
                // is no longer a saml web services asserter configured


                samlKeyService = null;
            }

    }

    /**
     * Reflects the last validate call; false whenever samlService was null, since
     * clearServiceConfiguration resets it first.
     */
    boolean isSamlDependentOnCM() {
        return samlDependentOnCM;
    }

    /**
     * Once saml2Service is set, the realm must hold a SAML2 credential mapper or identity
     * asserter, and both the key and JAXP services must be present.
     */
    private void validateSAML2Service()
            throws CSSConfigurationException {

        if (saml2Service == null) {
           return;
       }

       // validate the configuration only if the Web Services asserter
       // is configured.
       setSaml2DependentOnCM(realmHasSAML2CredentialMapper(realm));
       setSaml2DependentOnIA(realmHasSAML2IdentityAsserter(realm));

       // Key service is checked before JAXP, so a bean missing both reports the key service.
       if ((isSaml2DependentOnCM() == true) ||
           (isSaml2DependentOnIA() == true)) {

           if (samlKeyService == null) {
               throw new CSSConfigurationException(
                   ConfigLogger.getNoSAMLKeyServiceConfigured());
           }

           if (jaxpService == null) {
               throw new CSSConfigurationException(
                   ConfigLogger.getNoJAXPServiceConfigured());
           }
       } else {
           throw new CSSConfigurationException(
               ConfigLogger.getNoSAMLProvider());
       }
    }

    private void setSamlDependentOnCM(boolean samlDependentOnCM) {
         this.samlDependentOnCM = samlDependentOnCM;
    }

    boolean isSamlDependentOnIA() {
        return samlDependentOnIA;
    }

    private void setSamlDependentOnIA(boolean samlDependentOnIA) {
        this.samlDependentOnIA = samlDependentOnIA;
    }

    /**
     * Starts false and changes only when validateSAML2Service gets past its null check on
     * saml2Service.
     */
    boolean isSaml2DependentOnCM() {
        return saml2DependentOnCM;
    }

    private void setSaml2DependentOnCM(boolean saml2DependentOnCM) {
        this.saml2DependentOnCM = saml2DependentOnCM;
    }

    /**
     * Same update rule as the SAML 2.0 credential-mapper flag above.
     */
    boolean isSaml2DependentOnIA() {
        return saml2DependentOnIA;
    }

    private void setSaml2DependentOnIA(boolean saml2DependentOnIA) {
        this.saml2DependentOnIA = saml2DependentOnIA;
    }

    /**
     * True if any one of five provider kinds is present; the || chain stops at the first match, so
     * later realm lookups may be skipped.
     */
    private boolean realmHasStoreServiceDependancy(RealmMBean realm) {

        boolean retVal = false;
        if (realmHasSAML2CredentialMapper(realm) ||
            realmHasSAML2IdentityAsserter(realm) ||
            realmHasSAMLCredentialMapper(realm) ||
            realmHasSAMLIdentityAsserter(realm) ||
            realmHasXACMLAtzProvider(realm)) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Reads the authorizer list, not the authentication providers, and matches a single XACML
     * class name.
     */
    private boolean realmHasXACMLAtzProvider(RealmMBean realm) {
        AuthorizerMBean[] atzMBeans = realm.getAuthorizers();
        return realmHasMBeanConfigured(atzMBeans,
                                       new String[] {"weblogic.security.providers.xacml.authorization.XACMLAuthorizationProviderImpl" });

    }
    /**
     * Matches any of four DBMS authenticator class names, so a realm holding only one of them
     * still needs the SQL lookup service.
     */
    private boolean realmHasDBMSAuthenticationProviders(
            RealmMBean realm) {

        AuthenticationProviderMBean[] authenticatorMBeans =
                realm.getAuthenticationProviders();

        return realmHasMBeanConfigured(authenticatorMBeans,
                new String[]{"weblogic.security.providers.authentication.DBMSAuthenticationProviderImpl",
                             "weblogic.security.providers.authentication.DBMSPluggableRuntimeAuthenticationProviderImpl",
                             "weblogic.security.providers.authentication.DBMSSQLAuthenticationProviderImpl",
                             "weblogic.security.providers.authentication.DBMSSQLReadOnlyAuthenticationProviderImpl"});
    }

    /**
     * Includes an identity asserter class as well as two authenticators, so that asserter alone
     * also makes the LDAP socket service mandatory.
     */
    private boolean realmHasLDAPAuthenticationProviders(
            RealmMBean realm) {

        AuthenticationProviderMBean[] authenticatorMBeans =
                realm.getAuthenticationProviders();

        return realmHasMBeanConfigured(authenticatorMBeans,
                new String[]{"weblogic.security.providers.authentication.LDAPX509IdentityAsserterProviderImpl",
                             "com.bea.security.providers.authentication.tuxedo.TuxedoLDAPAuthenticationProviderImpl",
                             "weblogic.security.providers.authentication.LDAPAuthenticationProviderImpl"});
    }

    /**
     * Both arrays must be non-null; matching is exact string equality on getProviderClassName, and
     * an empty provider array yields false.
     */
    private boolean realmHasMBeanConfigured(ProviderMBean[] providerMBeans, String[] providerClassNames) {

        // Example: three LDAP names make a set of size three; for providers [X,
        // LDAPAuthenticationProviderImpl] the loop returns true on the second element.
        Set<String> set = new HashSet<String>(providerClassNames.length);
        for (String providerClassName : providerClassNames) {
            set.add(providerClassName);
        }

        for (ProviderMBean providerMBean : providerMBeans) {
            if (set.contains(providerMBean.getProviderClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Either of two SAML identity asserter class names counts.
     */
    private boolean realmHasSAMLIdentityAsserter(RealmMBean realm) {

        AuthenticationProviderMBean[] authenticatorMBeans =
                realm.getAuthenticationProviders();

        String[] samlIdAssClassNames =
                   new String[]{"weblogic.security.providers.saml.SAMLIdentityAsserterV2ProviderImpl",
                                "weblogic.security.providers.saml.SAMLIdentityAsserterProviderImpl"};

        return realmHasMBeanConfigured(authenticatorMBeans,
                                       samlIdAssClassNames);
    }

    /**
     * Searches the credential mappers, not the authenticators, for either of two SAML credential
     * mapper class names.
     */
    private boolean realmHasSAMLCredentialMapper(RealmMBean realm) {


        CredentialMapperMBean[] credMapperMBeans =
                realm.getCredentialMappers();


        String[] samlIdAssClassNames =
                   new String[]{"weblogic.security.providers.saml.SAMLCredentialMapperProviderImpl",
                                "weblogic.security.providers.saml.SAMLCredentialMapperV2ProviderImpl"};

        return realmHasMBeanConfigured(credMapperMBeans,
                                       samlIdAssClassNames);
    }


    /**
     * Only one SAML2 identity asserter class name is recognised.
     */
    private boolean realmHasSAML2IdentityAsserter(RealmMBean realm) {
        AuthenticationProviderMBean[] authenticatorMBeans =
                    realm.getAuthenticationProviders();

        String[] saml2IdAssClassNames = new String[]{
                    "com.bea.security.saml2.providers.SAML2IdentityAsserterProviderImpl"};

        return realmHasMBeanConfigured(authenticatorMBeans, saml2IdAssClassNames);
    }

    /**
     * Only one SAML2 credential mapper class name is recognised.
     */
    private boolean realmHasSAML2CredentialMapper(RealmMBean realm) {
        CredentialMapperMBean[] credMapperMBeans = realm.getCredentialMappers();
        String[] saml2IdAssClassNames =
                   new String[]{"com.bea.security.saml2.providers.SAML2CredentialMapperProviderImpl"};

        return realmHasMBeanConfigured(credMapperMBeans, saml2IdAssClassNames);
    }

}
