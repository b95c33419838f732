package com.bea.security.css;

import com.bea.common.engine.SecurityServiceRuntimeException;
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
import com.bea.common.security.saml2.ConfigValidationException;
import com.bea.common.security.utils.LegacyEncryptor;
import com.bea.common.security.utils.LegacyEncryptorKey;
import com.bea.security.saml2.providers.SAML2CredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2IdentityAsserterMBean;
import com.bea.security.saml2.util.SAML2Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import weblogic.descriptor.BasicDescriptorManager;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorException;
import weblogic.descriptor.SecurityService;
import weblogic.management.provider.BeanInfoAccessFactory;
import weblogic.management.provider.BeanInfoRegistration;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean;
import weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean;
import weblogic.security.providers.authentication.DBMSAuthenticatorMBean;
import weblogic.security.providers.authentication.IPlanetAuthenticatorMBean;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;
import weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean;
import weblogic.security.providers.authentication.NovellAuthenticatorMBean;
import weblogic.security.providers.authentication.OpenLDAPAuthenticatorMBean;
import weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean;
import weblogic.security.providers.authentication.SQLAuthenticatorMBean;
import weblogic.security.providers.saml.SAMLCredentialMapperV2MBean;
import weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean;

public class CSSConfig {
	
	private static final String[][] NS_DECLARATIONS = 
	    new String[][] { {"sec", "http://www.bea.com/ns/weblogic/90/security"},
	                     {"wls", "http://www.bea.com/ns/weblogic/90/security/wls"} };
	
	private LegacyEncryptorKey legacyKey = null;
	private LegacyEncryptor encryptor = null;
	private BasicDescriptorManager descriptorManager = null;
	private Descriptor configDescriptor = null;
	private CSSConfigMBean configMBean = null;
	private RealmMBean realm = null;
	private LegacyDomainInfoMBean legacyDomainInfo = null;
	private StoreServiceMBean storeService = null;
	private NamedSQLConnectionLookupServiceMBean sqlConnectionService = null;
	private JAXPFactoryServiceMBean jaxpService = null;
	private SAMLKeyServiceMBean samlKeyService = null;
	private LDAPSSLSocketFactoryLookupServiceMBean ldapSocketService = null;
	private SAMLSingleSignOnServiceMBean samlService = null;
	private SingleSignOnServicesMBean saml2Service = null;
	private boolean samlDependentOnCM = false;
	private boolean samlDependentOnIA = false;
	private boolean saml2DependentOnCM = false;
	private boolean saml2DependentOnIA = false;
	private boolean editable = false;
	
	
	private void encryptProperties(Properties props) {
		if (props == null)
			return;
		Enumeration enumr = props.propertyNames();
		while (enumr.hasMoreElements()) {
			String key = (String)enumr.nextElement();
			String value = props.getProperty(key);
			if (value == null) continue;
			try {
				if (!encryptor.isEncrypted(value)) {
					props.setProperty(key, encryptor.encryptString(value));
				}
			} catch (BadPaddingException e) {
				// leave the value as it is
			} catch (IllegalBlockSizeException e) {
				// leave the value as it is
			}
		}
	}
	
	private void decryptProperties(Properties props) {
		if (props == null)
			return;
		Enumeration enumr = props.propertyNames();
		while (enumr.hasMoreElements()) {
			String key = (String)enumr.nextElement();
			String value = props.getProperty(key);
			if (value == null) continue;
			try {
				if (encryptor.isEncrypted(value)) {
					props.setProperty(key, encryptor.decryptString(value));					
				}
			} catch (BadPaddingException e) {
				// hide it
			} catch (IllegalBlockSizeException e) {
				// hide it
			}
		}			
	}

	private void initBeanInfo(ClassLoader classLoader) {
		BeanInfoAccessFactory.getBeanInfoAccess();
		BeanInfoRegistration beanInfoReg = BeanInfoAccessFactory.getBeanInfoRegistration();
		beanInfoReg.registerBeanInfoFactoryClass("com.bea.common.management.configuration.CSSBeanInfoFactory", null);
		beanInfoReg.registerBeanInfoFactoryClass("com.bea.common.management.configuration.BeanInfoFactory", null);
		beanInfoReg.registerBeanInfoFactoryClass("weblogic.management.security.WLMANAGEMENTBeanInfoFactory", null);
		beanInfoReg.discoverBeanInfoFactories(classLoader);
	}
	
	private void resetConfig() {
		if (legacyKey != null) {
			legacyKey.dispose();
			legacyKey = null;
		}
		descriptorManager = null;
		configDescriptor = null;
		configMBean = null;
		encryptor = null;
		clearServiceConfiguration();
		setEditable(false);
	}
		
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
	
	boolean isEditable() {
		return editable;
	}
	
	private void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	private final void checkConfigIsSet() throws CSSConfigurationException {
		if (legacyKey == null || 
			descriptorManager == null ||
			configDescriptor == null ||
			configMBean == null)
			throw new CSSConfigurationException(ConfigLogger.getConfigNotSet());
	}
	
	/**
	 * Initialize this object with the contents of an input stream containing
	 * a configuration file and a legacy encryption key.
	 * 
	 * @param key legacy encryption service key that can decrypt configuration attributes that have been encrypted by 
	 * the CSS service using the specified key
	 * @param stream the stream from which to read in an XML configuration file for the CSS service
	 * @param editable the initialization for configuration editing
	 * 
	 * @return a JavaBean for editing individual configuration values; null for non-editable configuration
	 */
	public CSSConfigMBean setConfig(CSSLegacyEncryptionKey key, InputStream stream, boolean editable) 
		throws CSSConfigurationException, IOException {
		return setConfig(key, stream, editable, getClass().getClassLoader());
	}
		
	/**
	 * Initialize this object with the contents of an input stream containing
	 * a configuration file, a legacy encryption key, and a specified class loader.
	 * 
	 * @param key legacy encryption service key that can decrypt configuration attributes that have been encrypted by 
	 * the CSS service using the specified key
	 * @param stream the stream from which to read in an XML configuration file for the CSS service
	 * @param editable the initialization for configuration editing
	 * @param descriptorLoader the class loader used for the actual XML descriptor
	 * 
	 * @return a JavaBean for editing individual configuration values; null for non-editable configuration
	 */
	public CSSConfigMBean setConfig(CSSLegacyEncryptionKey key, InputStream stream, boolean editable, 
									ClassLoader descriptorLoader) 
		throws CSSConfigurationException, IOException {
		
		if (key == null)
			throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "CSSLegacyEncryptionKey"));
		if (stream == null)
			throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "InputStream"));

		// Before processing or validating an config attributes, reset the config in case setConfig has been called before
		resetConfig();
		setEditable(editable);

		legacyKey = key.getLegacyEncryptorKey();
		encryptor = new LegacyEncryptor(legacyKey);

		try {
			initBeanInfo(descriptorLoader);
			descriptorManager = new BasicDescriptorManager(
					descriptorLoader, isEditable(),
					// callback that encrypts and decrypts configuration attributes using the specified legacy key
					new CSSLegacyDomainEncryptor(legacyKey));
			configDescriptor = descriptorManager.createDescriptor(
					stream,
					null,
					false);
			configMBean = (CSSConfigMBean)configDescriptor.getRootBean();
		
		} catch (DescriptorException de) {
			// Wrap in a CSSConfigurationException and re-throw
			throw new CSSConfigurationException(de);
		} catch (IOException ioe) {
			// Just re-throw
			throw ioe;
		}
				
		// decrypt relevant attributes that should be encrypted
		StoreServiceMBean storeServiceMBean = configMBean.getStoreService();
		if (storeServiceMBean != null) {
			decryptProperties(storeServiceMBean.getConnectionProperties());
			decryptProperties(storeServiceMBean.getNotificationProperties());
			decryptProperties(storeServiceMBean.getStoreProperties());
		}

		// If configuration is editable, the bean is not ready for use; otherwise full validation happens here.
		if (editable) {
			return configMBean;
		} else {
			validateConfiguration();
			return null;
		}
	}
	
	/**
	 * Initialize this object with the contents of an input stream containing a configuration file
	 * and a legacy encryption key.
	 * 
	 * @param key legacy encryption service key that can decrypt configuration attributes that have been encrypted by 
	 * the CSS service using the specified key
	 * @param stream the stream from which to read in an XML configuration file for the CSS service
	 */
	public void setConfig(CSSLegacyEncryptionKey key, InputStream stream) 
		throws CSSConfigurationException, IOException {
		setConfig(key, stream, false);
	}

	/**
	 * Create a blank CSS configuration, returning a JavaBean for configuration editing.
	 * 
	 * @param key legacy encryption service key used for encrypting configuration attributes when this configuration
	 * is saved
	 * 
	 * @return a JavaBean interface for editing the configuration 
	 */
	public CSSConfigMBean createConfig(CSSLegacyEncryptionKey key) 
		throws CSSConfigurationException {
		return createConfig(key, getClass().getClassLoader());
	}

	/**
	 * Create a blank CSS configuration using the specified class loader, returning a JavaBean for configuration editing.
	 * 
	 * @param key legacy encryption service key used for encrypting configuration attributes when this configuration
	 * is saved
	 * @param descriptorLoader the class loader used for the actual XML descriptor
	 * 
	 * @return a JavaBean interface for editing the configuration 
	 */
	public CSSConfigMBean createConfig(CSSLegacyEncryptionKey key, ClassLoader descriptorLoader) 
		throws CSSConfigurationException {

		if (key == null)
			throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "CSSLegacyEncryptionKey"));
		if (descriptorLoader == null)
			throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "ClassLoader"));

		// Before processing or validating an config attributes, reset the config in case setConfig has been called before
		resetConfig();
		setEditable(true);

		legacyKey = key.getLegacyEncryptorKey();
		encryptor = new LegacyEncryptor(legacyKey);

		initBeanInfo(descriptorLoader);
		descriptorManager = new BasicDescriptorManager(
				descriptorLoader,
				isEditable(),
				// callback that encrypts and decrypts configuration attributes using the specified legacy key
				new CSSLegacyDomainEncryptor(legacyKey));
		configDescriptor = descriptorManager.createDescriptorRoot(CSSConfigMBean.class);
		configMBean = (CSSConfigMBean)configDescriptor.getRootBean();
		return configMBean;
	}

	/**
	 * Serialize the edited configuration as an XML document.
	 * @param stream the OutputStream it should be serialized to.
	 */
	public void getConfig(OutputStream stream) 
		throws CSSConfigurationException, IOException {
		if (stream == null)
			throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "OutputStream"));
		checkConfigIsSet();
				
		// Encrypt relevant configuration attributes before they get serialized
		StoreServiceMBean storeServiceMBean = configMBean.getStoreService();
		if (storeServiceMBean != null) {
			encryptProperties(storeServiceMBean.getConnectionProperties());
			encryptProperties(storeServiceMBean.getNotificationProperties());
			encryptProperties(storeServiceMBean.getStoreProperties());
		}
		
		// Add namespace prefixes to the generated XML configuration
		for (int i=0; i<NS_DECLARATIONS.length; i++) {
			descriptorManager.addInitialNamespace(NS_DECLARATIONS[i][0], NS_DECLARATIONS[i][1]);
		}
		
		descriptorManager.writeDescriptorAsXML(configDescriptor, stream);

		// Give the configuration in memory its plain values back
		if (storeServiceMBean != null) {
			decryptProperties(storeServiceMBean.getConnectionProperties());
			decryptProperties(storeServiceMBean.getNotificationProperties());
			decryptProperties(storeServiceMBean.getStoreProperties());
		}
	}

	/**
	 * Validate the completeness and consistency of an edited configuration.
	 */
	public void validateConfig() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		
		// Effectively the same as setConfig() but with no streams
		validateConfiguration();
		
	}
		
	private void validateConfiguration() 
		throws CSSConfigurationException {
		clearServiceConfiguration();
		realm = configMBean.getRealm();		
		legacyDomainInfo = configMBean.getLegacyDomainInfo();
		storeService = configMBean.getStoreService();
		sqlConnectionService = configMBean.getNamedSQLConnectionLookupService();
		jaxpService = configMBean.getJAXPFactoryService();
		samlKeyService = configMBean.getSAMLKeyService();
		ldapSocketService = configMBean.getLDAPSSLSocketFactoryLookupService();
		samlService = configMBean.getSAMLSingleSignOnService();
		saml2Service = configMBean.getSingleSignOnServices();
		
		if (legacyDomainInfo == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoLegacyDomainInfoConfigured());
		}
		if (realm == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoRealmConfigured());
		}
		if (storeService == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoStoreServiceConfigured());
		}
		if (!realmHasDBMSAuthenticationProviders(realm)) {
			sqlConnectionService = null;
		} else {
			// config attributes dependent on the presence of a DBMS authentication provider
			if (sqlConnectionService == null) {
				throw new CSSConfigurationException(ConfigLogger.getNoSQLConnectionServiceConfigured());
			} else {
				NamedSQLConnectionMBean[] connections = sqlConnectionService.getNamedSQLConnections();
				if (connections == null || connections.length == 0) {
					throw new CSSConfigurationException(ConfigLogger.getNoSQLConnectionsConfigured());
				}
			}
		}
		if (!realmHasLDAPAuthenticationProviders(realm)) {
			ldapSocketService = null;
		} else if (ldapSocketService == null) {
				throw new CSSConfigurationException(ConfigLogger.getNoLDAPSocketServiceConfigured());
		}
		boolean hasSAML2CredMapper = realmHasSAML2CredentialMapper(realm);
		if (samlService != null) {
			// config attributes dependent on the presence of a SAML authentication provider
			setSamlDependentOnCM(realmHasSAMLCredentialMapper(realm));
			setSamlDependentOnIA(realmHasSAMLIdentityAsserter(realm));
			if (!isSamlDependentOnCM() && !isSamlDependentOnIA()) {
				throw new CSSConfigurationException(ConfigLogger.getNoSAMLProvider());
			} else if (samlKeyService == null) {
				throw new CSSConfigurationException(ConfigLogger.getNoSAMLKeyServiceConfigured());
			} else if (jaxpService == null) {
				throw new CSSConfigurationException(ConfigLogger.getNoJAXPServiceConfigured());
			}
		}		
		if (hasSAML2CredMapper || realmHasSAML2IdentityAsserter(realm)) {
			// fully validate the SAML2 configuration and also ensure key service is present if SAML2 cred mapper configured
			validateSAML2Service();
		}
		if (hasSAML2CredMapper && samlKeyService == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoSAMLKeyServiceConfigured());
		}
		if (samlService == null && saml2Service == null &&
			!realmHasSAMLCredentialMapper(realm) && !realmHasSAML2CredentialMapper(realm)) {
			// SAML attribute dependencies don't apply if there is no SAML provider configured on realm
			samlKeyService = null;
		}
		
	}

	boolean isSamlDependentOnCM() {
		return samlDependentOnCM;
	}

	private void validateSAML2Service() throws CSSConfigurationException {
		if (saml2Service == null) return;
		// config attributes dependent on the presence of a SAML2 authentication provider
		setSaml2DependentOnCM(realmHasSAML2CredentialMapper(realm));
		setSaml2DependentOnIA(realmHasSAML2IdentityAsserter(realm));
		if (!isSaml2DependentOnCM() && !isSaml2DependentOnIA()) {
			throw new CSSConfigurationException(ConfigLogger.getNoSAMLProvider());
		} else if (samlKeyService == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoSAMLKeyServiceConfigured());
		} else if (jaxpService == null) {
			throw new CSSConfigurationException(ConfigLogger.getNoJAXPServiceConfigured());
		}
		try {
			SAML2Utils.validateLocalConfig(saml2Service);
		} catch (ConfigValidationException e) {
			throw new CSSConfigurationException(e.getMessage());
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

	boolean isSaml2DependentOnCM() {
		return saml2DependentOnCM;
	}

	private void setSaml2DependentOnCM(boolean saml2DependentOnCM) {
		this.saml2DependentOnCM = saml2DependentOnCM;
	}

	boolean isSaml2DependentOnIA() {
		return saml2DependentOnIA;
	}

	private void setSaml2DependentOnIA(boolean saml2DependentOnIA) {
		this.saml2DependentOnIA = saml2DependentOnIA;
	}

	private boolean realmHasDBMSAuthenticationProviders(RealmMBean realm) {
		AuthenticationProviderMBean [] providers = realm.getAuthenticationProviders();
		for (int i=0; i<providers.length; i++) {
			AuthenticationProviderMBean prov = providers[i];
			if (prov != null && (prov instanceof DBMSAuthenticatorMBean ||
					  prov instanceof CustomDBMSAuthenticatorMBean ||
					  prov instanceof SQLAuthenticatorMBean ||
					  prov instanceof ReadOnlySQLAuthenticatorMBean))
				return true;
		}
		return false;
	}
	
	private boolean realmHasLDAPAuthenticationProviders(RealmMBean realm) {
		AuthenticationProviderMBean [] providers = realm.getAuthenticationProviders();
		for (int i=0; i<providers.length; i++) {
			AuthenticationProviderMBean prov = providers[i];
			if (prov != null && (prov instanceof ActiveDirectoryAuthenticatorMBean ||
					  prov instanceof IPlanetAuthenticatorMBean ||
					  prov instanceof LDAPAuthenticatorMBean ||
					  prov instanceof OpenLDAPAuthenticatorMBean ||
					  prov instanceof NovellAuthenticatorMBean ||
					  prov instanceof LDAPX509IdentityAsserterMBean))
				return true;
		}
		return false;
	}
	
	private boolean realmHasSAMLIdentityAsserter(RealmMBean realm) {
		AuthenticationProviderMBean [] providers = realm.getAuthenticationProviders();
		for (int i=0; i<providers.length; i++) {
			AuthenticationProviderMBean prov = providers[i];
			if (prov != null && prov instanceof SAMLIdentityAsserterV2MBean)
				return true;
		}
		return false;
	}

	private boolean realmHasSAMLCredentialMapper(RealmMBean realm) {
		CredentialMapperMBean [] providers = realm.getCredentialMappers();
		for (int i=0; i<providers.length; i++) {
			CredentialMapperMBean prov = providers[i];
			if (prov != null && prov instanceof SAMLCredentialMapperV2MBean)
				return true;
		}
		return false;
	}

	private boolean realmHasSAML2IdentityAsserter(RealmMBean realm) {
		AuthenticationProviderMBean [] providers = realm.getAuthenticationProviders();
		for (int i=0; i<providers.length; i++) {
			AuthenticationProviderMBean prov = providers[i];
			if (prov != null && prov instanceof SAML2IdentityAsserterMBean)
				return true;
		}
		return false;
	}

	private boolean realmHasSAML2CredentialMapper(RealmMBean realm) {
		CredentialMapperMBean [] providers = realm.getCredentialMappers();
		for (int i=0; i<providers.length; i++) {
			CredentialMapperMBean prov = providers[i];
			if (prov != null && prov instanceof SAML2CredentialMapperMBean)
				return true;
		}
		return false;
	}
	
	/**
	 * Internal accessor to the legacy key used to encrypt the configuration.
	 * 
	 * @return the legacy encryptor key used by this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	LegacyEncryptorKey getLegacyEncryptorKey() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return legacyKey;
	}

	/**
	 * Internal accessor to the CSSConfigMBean.
	 * 
	 * @return CSSConfigMBean for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	CSSConfigMBean getConfigMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return configMBean;
	}

	/**
	 * Internal accessor to the LegacyDomainInfo.
	 * 
	 * @return LegacyDomainInfo for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	LegacyDomainInfoMBean getLegacyDomainInfoMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return legacyDomainInfo;
	}

	/**
	 * Internal accessor to the RealmMBean.
	 * 
	 * @return realm for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	RealmMBean getRealmMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return realm;
	}

	/**
	 * Internal accessor to the StoreServiceMBean.
	 * 
	 * @return store service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	StoreServiceMBean getStoreServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return storeService;
	}

	/**
	 * Internal accessor to the NamedSQLConnectionLookupServiceMBean.
	 * 
	 * @return named SQL connection service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	NamedSQLConnectionLookupServiceMBean getNamedSQLConnectionLookupServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return sqlConnectionService;
	}

	/**
	 * Internal accessor to the LDAPSSLSocketFactoryLookupServiceMBean.
	 * 
	 * @return LDAP connection service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	LDAPSSLSocketFactoryLookupServiceMBean getLDAPSSLSocketFactoryLookupServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return ldapSocketService;
	}

	/**
	 * Internal accessor to the JAXPFactoryServiceMBean.
	 * 
	 * @return JAXP factory service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	JAXPFactoryServiceMBean getJAXPFactoryServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return jaxpService;
	}

	/**
	 * Internal accessor to the SAMLKeyServiceMBean.
	 * 
	 * @return SAML key service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	SAMLKeyServiceMBean getSAMLKeyServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return samlKeyService;
	}

	/**
	 * Internal accessor to the SAMLSingleSignOnServiceMBean.
	 * 
	 * @return SAML SSO service for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	SAMLSingleSignOnServiceMBean getSAMLSingleSignOnServiceMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return samlService;
	}
	
	/**
	 * Internal accessor to the SingleSignOnServicesMBean.
	 * 
	 * @return SAML2 single sign-on services for this configuration
	 * 
	 * @throws CSSConfigurationException if no configuration has been set.
	 */
	SingleSignOnServicesMBean getSingleSignOnServicesMBean() 
		throws CSSConfigurationException {
		checkConfigIsSet();
		return saml2Service;
	}

	
	private static class CSSLegacyDomainEncryptor implements SecurityService {
		LegacyEncryptor encryptor = null;
		// an encryptor always needs a key
		private CSSLegacyDomainEncryptor() {}
		public CSSLegacyDomainEncryptor(LegacyEncryptorKey key) {
			encryptor = new LegacyEncryptor(key);
		}

		/**
		 * Determines if the token is encrypted using the Legacy Encryption Service
		 * @param token Object to check
		 * @return true if the token is encrypted
		 */
		public boolean isEncrypted(byte[] token)
		{
			return encryptor.isEncrypted(token);
		}

		/**
		 * Decrypt an encrypted configuration attribute.
		 * @param encToken the byte array to be decrypted
		 * @return Decrypted text as a String
		 */
		public String decrypt(byte[] encToken) {
			try
			{
				return new String(encryptor.decryptBytes(encToken));
			}
			catch (BadPaddingException bpe)
			{
				throw new SecurityServiceRuntimeException(ConfigLogger.getUnableToDecryptConfigAttr(), bpe);
			}
			catch (IllegalBlockSizeException ibse)
			{
				throw new SecurityServiceRuntimeException(ConfigLogger.getUnableToDecryptConfigAttr(), ibse);
			}
		}

		/**
		 * Encrypt a text string for use anywhere in the configuration where encrypted information
		 * should be encrypted for security reasons.
		 *
		 * @param text the text to be encrypted
		 * @return Encrypted text as a byte array
		 */

		public byte[] encrypt(String text) {
			try
			{
				return encryptor.encryptString(text).getBytes();
			}
			catch (BadPaddingException bpe)
			{
				throw new SecurityServiceRuntimeException(ConfigLogger.getUnableToEncryptConfigAttr(), bpe);
			}
			catch (IllegalBlockSizeException ibse)
			{
				throw new SecurityServiceRuntimeException(ConfigLogger.getUnableToEncryptConfigAttr(), ibse);
			}

		}

	}
}
