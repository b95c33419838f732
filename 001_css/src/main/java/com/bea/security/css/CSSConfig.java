/*
 * Loads, creates, validates and writes out a CSS configuration held as a CSSConfigMBean
 * descriptor, and builds the class loaders used to find provider MBean classes. Each constructor
 * first parses a class loader configuration, filling providerClassLoaderMap and
 * combinedClassLoader. setConfig or createConfig then clears earlier state, builds a
 * LegacyEncryptor from the key, registers BeanInfo factories and has a BasicDescriptorManager
 * parse or create the root bean. Store-service property sets are decrypted after parsing and
 * re-encrypted only for the duration of getConfig's XML write. Package getters and validateConfig
 * require a prior successful setConfig or createConfig.
 */
package com.bea.security.css;

import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.common.management.configuration.StoreServiceMBean;
import com.bea.common.security.utils.LegacyEncryptor;
import com.bea.common.security.utils.LegacyEncryptorKey;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import weblogic.descriptor.BasicDescriptorManager;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorException;
import weblogic.descriptor.SecurityService;
import weblogic.management.provider.BeanInfoAccessFactory;
import weblogic.management.provider.BeanInfoRegistration;
import weblogic.management.security.ProviderMBean;
import weblogic.security.service.SecurityServiceRuntimeException;

public class CSSConfig {

    /**
     * Prefix and namespace URI pairs (index 0 is the prefix, index 1 the URI) that getConfig
     * registers on the descriptor manager before each XML write.
     */
    private static final String[][] NS_DECLARATIONS = new String[][] {
        { "sec", "http://www.bea.com/ns/weblogic/90/security"},
        { "wls", "http://www.bea.com/ns/weblogic/90/security/wls"},
    };

    static final String DEFAULT_CLASSLOADER_KEY = "com.bea.security.css.DEFAULT_PROVIDER_CLASSLOADER";

    /**
     * System property holding a file path for the class loader configuration; when it is unset,
     * the classpath resource ClassLoaderConfig.xml is read instead.
     */
    public static final String CLASS_LOADER_SYSTEM_PROPERTY_KEY = "com.bea.security.css.classloader.configuration";
    
    /**
     * The key, descriptor manager, descriptor and root MBean must all be non-null for
     * checkConfigIsSet to pass; the encryptor is set alongside the key but is not checked.
     */
    private LegacyEncryptorKey legacyKey = null;
    private LegacyEncryptor encryptor = null;
    private BasicDescriptorManager descriptorManager = null;
    private Descriptor configDescriptor = null;
    private CSSConfigMBean configMBean = null;
    private boolean editable = false;
    /**
     * Starts with one CSSConfigMBeanValidatorImpl added by each constructor; as a HashSet it keeps
     * equal validators once and runs them in no fixed order.
     */
    private Set configMBeanValidators = new HashSet();
    /**
     * Keeps its initial empty map when no class loader configuration is found; otherwise replaced
     * by the parsed map.
     */
    private Map<String, ClassLoader> providerClassLoaderMap = new HashMap<String, ClassLoader>();
    /**
     * Stays null when no class loader configuration was parsed, in which case setConfig and
     * createConfig build a CSSConfigClassLoader instead.
     */
    private ClassLoader combinedClassLoader = null;
    /**
     * Null when nothing was parsed; getProvierClassLoaderMap and getServiceClassLoader fall back
     * to defaults in that case.
     */
    private CSSClassLoaderConfig classLoaderConfig = null;
    private static final String CLASSLOADER_CONFIGURE_FILE = "ClassLoaderConfig.xml";
    
    /**
     * Wraps checked exceptions in SecurityServiceRuntimeException because this constructor
     * declares none; a named file that does not exist fails construction, while a missing
     * classpath resource leaves the class loader fields at their defaults.
     */
    public CSSConfig() {
    	configMBeanValidators.add(new CSSConfigMBeanValidatorImpl());
    	try {
			parseConfiguredClassLoaders();
		} catch (CSSConfigurationException e) {
			throw new SecurityServiceRuntimeException(e);
		} catch (IOException e) {
			throw new SecurityServiceRuntimeException(e);
		}
    }

    /**
     * The caller owns the stream; it is parsed but not closed here.
     */
    public CSSConfig(InputStream classLoaderConfigStream) throws CSSConfigurationException, IOException {
    	if (classLoaderConfigStream == null) {
    		throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig()", "classLoaderConfigStream"));
    	}
    	configMBeanValidators.add(new CSSConfigMBeanValidatorImpl());
    	parseConfiguredClassLoaders(classLoaderConfigStream);
    }

    /**
     * Null is rejected; added validators run on every read-only setConfig and every validateConfig
     * call.
     */
    public void addCSSConfigMBeanValidators(CSSConfigMBeanValidator validator) {
        if (validator == null)
            throw new NullPointerException("I18N: CSSConfigMBeanValidator is null.");
        configMBeanValidators.add(validator);
    }

    /**
     * Encrypts each property value in place; values the encryptor already recognises as encrypted
     * are skipped, so a second call does not encrypt twice.
     */
    private void encryptProperties(Properties props)
    {
        if (props==null)
            return;

        // propertyNames also lists keys from default properties, and setProperty then stores the
        // converted value directly in this Properties, shadowing the default.
        Enumeration enumr = props.propertyNames();
        while (enumr.hasMoreElements())
        {
            String key = (String)enumr.nextElement();
            String value = props.getProperty(key);
            if (value==null)
                continue;
            try
            {
                // Padding or block size failures are swallowed, leaving that value unchanged in
                // plaintext.
                if (!encryptor.isEncrypted(value))
                    props.setProperty(key,encryptor.encryptString(value));
            }
            catch (BadPaddingException bpe)
            {
                /* ignore for now */
            }
            catch (IllegalBlockSizeException ibse)
            {
                /* ignore for now */
            }                
        }
    }

    /**
     * Mirror of encryptProperties: turns encrypted values back into plaintext in place, leaving
     * plaintext values and values that fail to decrypt as they are.
     */
    private void decryptProperties(Properties props)
    {
        if (props==null)
            return;

        Enumeration enumr = props.propertyNames();
        while (enumr.hasMoreElements())
        {
            String key = (String)enumr.nextElement();
            String value = props.getProperty(key);
            if (value==null)
                continue;
            try
            {
                if (encryptor.isEncrypted(value)) 
                {
                    props.setProperty(key,encryptor.decryptString(value));
                }
            }
            catch (BadPaddingException bpe)
            {
                /* ignore for now */
            }
            catch (IllegalBlockSizeException ibse)
            {
                /* ignore for now */
            }             
        }
    }

    /**
     * Registers three named BeanInfo factory classes and then lets discovery scan the given
     * loader; both setConfig and createConfig call it before building the descriptor manager.
     */
    private void initBeanInfo(ClassLoader classLoader)
    {
        BeanInfoAccessFactory.getBeanInfoAccess();
        BeanInfoRegistration beanInfoReg = BeanInfoAccessFactory.getBeanInfoRegistration();
        beanInfoReg.registerBeanInfoFactoryClass( "com.bea.common.management.configuration.CSSBeanInfoFactory", classLoader);
        beanInfoReg.registerBeanInfoFactoryClass( "com.bea.common.management.configuration.BeanInfoFactory", classLoader);
        beanInfoReg.registerBeanInfoFactoryClass( "weblogic.management.security.WLMANAGEMENTBeanInfoFactory", classLoader);
        beanInfoReg.discoverBeanInfoFactories(classLoader);
    }

    /**
     * Disposes the old key before dropping it and returns to read-only; validators and class
     * loader fields survive a reset.
     */
    private void resetConfig()
    {
        if (legacyKey!=null) {
            legacyKey.dispose();
            legacyKey = null;
        }
        descriptorManager = null;
        configDescriptor = null;
        configMBean = null;
        encryptor = null;
        setEditable(false);
    }

    boolean isEditable()
    {
        return editable;
    }

    private void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    private void checkConfigIsSet() throws CSSConfigurationException
    {
        if (legacyKey==null || descriptorManager==null || configDescriptor==null || configMBean==null ) {
            throw new CSSConfigurationException(ConfigLogger.getConfigNotSet());
        }
    }

    /* client API */
    /**
     * Sets the configuration of the CSS.  
     */
    public CSSConfigMBean setConfig(CSSLegacyEncryptionKey key, InputStream stream, boolean editable) throws CSSConfigurationException, IOException 
    {
    	// Prefers the combined loader from the parsed class loader configuration; the fallback
    	// CSSConfigClassLoader throws CSSConfigurationException if DefaultAuditorMBean cannot be
    	// found.
    	ClassLoader defaultClassLoader = combinedClassLoader;
    	if (defaultClassLoader == null) {
    		defaultClassLoader = new CSSConfigClassLoader(this.getClass().getClassLoader());
    	}
        return setConfig(key, stream, editable, defaultClassLoader );
    }
    
	/**
	 * A path in the system property wins over the classpath resource; if neither yields a stream
	 * nothing is parsed and earlier class loader fields stay as they were.
	 */
	private void parseConfiguredClassLoaders() throws CSSConfigurationException, IOException {
	    String clConfigFile = System.getProperty(CLASS_LOADER_SYSTEM_PROPERTY_KEY);
	    InputStream iStream = null;
	    if(clConfigFile!=null){
	    	try {
				iStream = new FileInputStream(clConfigFile);
			} catch (FileNotFoundException e) {
				throw new CSSConfigurationException(ConfigLogger.getClassLoaderConfigFileNotFound(clConfigFile));
			}
	    }else{
	    	//Load from default file: "ClassLoaderConfig.xml" file
	    	iStream = this.getClass().getClassLoader().getResourceAsStream(CLASSLOADER_CONFIGURE_FILE);
	    }
	    if (iStream != null) {
	        try {
	        	parseConfiguredClassLoaders(iStream);
	        } finally {
	            // Closing happens even when parsing throws; a close failure is only logged at
	            // debug level and never hides the parse result.
	            try { iStream.close(); }
	            catch (Exception ex) { if (Log.isDebugEnabled()) Log.debug("Cannot close file: "+clConfigFile);}
	        }
	    }
	}

	/**
	 * Replaces classLoaderConfig, the provider map and the combined loader; the combined loader
	 * gets a copy of the map's values taken at this moment.
	 */
	private void parseConfiguredClassLoaders(InputStream classLoaderConfigStream) throws CSSConfigurationException, IOException {
		classLoaderConfig = new CSSClassLoaderConfig();
		classLoaderConfig.setConfig(classLoaderConfigStream);
		providerClassLoaderMap = classLoaderConfig.getProvidersClassLoaderMap();
		combinedClassLoader = new CombinedClassLoader(new ArrayList<ClassLoader>(providerClassLoaderMap.values()));
	}

	/**
     * Sets the configuration of the CSS and provides the ClassLoader that can be used to load BeanInfo.  
     */
    public CSSConfigMBean setConfig(CSSLegacyEncryptionKey key, InputStream stream, boolean editable, ClassLoader descriptorLoader) throws CSSConfigurationException, IOException 
    {
        if (key==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "CSSLegacyEncryptionKey"));
        if (stream==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "InputStream"));
        if (descriptorLoader==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "ClassLoader"));

        // State is cleared before anything new is built, so a failure part-way leaves it partly
        // set: for example, if createDescriptor throws, the key and descriptor manager are set but
        // configMBean is null, and checkConfigIsSet keeps failing.
        resetConfig();
        setEditable(editable);
        // The same key drives both the local encryptor for store properties and the
        // CSSLegacyDomainEncryptor the descriptor manager uses for encrypted attributes.
        legacyKey = key.getLegacyEncryptorKey();
        encryptor = new LegacyEncryptor(legacyKey);
        try
        {
        	initBeanInfo(descriptorLoader);
            descriptorManager = new BasicDescriptorManager(descriptorLoader,isEditable(),new CSSLegacyDomainEncryptor(legacyKey));
            // The stream is read by the descriptor manager but not closed here.
            configDescriptor = descriptorManager.createDescriptor(stream,null,false);
            configMBean = (CSSConfigMBean)configDescriptor.getRootBean();
        }
        catch (DescriptorException de)
        {
            throw new CSSConfigurationException(de);
        }
        catch (IOException ioe)
        {
            throw ioe;
        }

        // Store-service properties are decrypted so they hold plaintext in memory; getConfig
        // re-encrypts them only while writing.
        StoreServiceMBean storeServiceMBean = configMBean.getStoreService();
        if (storeServiceMBean!=null)
        {
            decryptProperties( storeServiceMBean.getConnectionProperties());
            decryptProperties( storeServiceMBean.getNotificationProperties());
            decryptProperties( storeServiceMBean.getStoreProperties());
        }
        // Editable loads skip validation and hand back the MBean for changes; read-only loads
        // validate and return null, and a validation failure throws after the configuration is
        // already fully set.
        if (editable)
            return configMBean;
        validateConfiguration();
        return null;
    }

    /**
     * Sets the configuration of the CSS and makes it read-only.
     */
    public void setConfig(CSSLegacyEncryptionKey key, InputStream stream) throws CSSConfigurationException, IOException 
    {
        // Read-only shortcut: validates the loaded configuration and discards the null MBean
        // result.
        setConfig(key, stream, false);
    }


    /** 
     * Creates a new configuration of the CSS in memory which can be edited, 
     * using the default ClassLoader to load BeanInfo. 
     */
    public CSSConfigMBean createConfig(CSSLegacyEncryptionKey key) throws CSSConfigurationException 
    {
    	// Same loader choice as the three-argument setConfig.
    	ClassLoader defaultClassLoader = combinedClassLoader;
    	if (defaultClassLoader == null) {
    		defaultClassLoader = new CSSConfigClassLoader(this.getClass().getClassLoader());
    	}
    	return createConfig(key, defaultClassLoader);
    }

	   /** 
     * Creates a new configuration of the CSS in memory, which can be edited,
     * and provides the ClassLoader that can be used to load BeanInfo.
     */
    public CSSConfigMBean createConfig(CSSLegacyEncryptionKey key, ClassLoader descriptorLoader) throws CSSConfigurationException 
    {
        if (key==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "CSSLegacyEncryptionKey"));
        if (descriptorLoader==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "ClassLoader"));

        // Always editable and never validated here; the root bean starts empty from the
        // CSSConfigMBean type because there is no stream, which is also why no IOException is
        // declared.
        resetConfig();
        setEditable(true);
        legacyKey = key.getLegacyEncryptorKey();
        encryptor = new LegacyEncryptor(legacyKey);
        initBeanInfo(descriptorLoader);
        descriptorManager = new BasicDescriptorManager(descriptorLoader,isEditable(),new CSSLegacyDomainEncryptor(legacyKey));

        configDescriptor = descriptorManager.createDescriptorRoot(CSSConfigMBean.class);
        configMBean = (CSSConfigMBean)configDescriptor.getRootBean();
        return configMBean;
    }

    /**
     * Gets the configuration of the CSS as a stream.  
     */
    public void getConfig(OutputStream stream) throws CSSConfigurationException, IOException 
    {
        // The stream argument is checked before the configuration, so a null stream fails even
        // when no configuration is set.
        if (stream==null)
            throw new IllegalArgumentException(ConfigLogger.getParameterMustNotBeNull("CSSConfig.setConfig()", "OutputStream"));
        checkConfigIsSet();

        StoreServiceMBean storeServiceMBean = configMBean.getStoreService();
        if (storeServiceMBean!=null)
        {
            // Values are encrypted so the written XML holds ciphertext; if the write throws, the
            // decrypt steps below are skipped and the values stay encrypted in memory.
            encryptProperties( storeServiceMBean.getConnectionProperties());
            encryptProperties( storeServiceMBean.getNotificationProperties());
            encryptProperties( storeServiceMBean.getStoreProperties());
        }

        for (int i=0; i<NS_DECLARATIONS.length; i++)
            descriptorManager.addInitialNamespace(NS_DECLARATIONS[i][0],NS_DECLARATIONS[i][1]);

        descriptorManager.writeDescriptorAsXML(configDescriptor,stream);

        if (storeServiceMBean!=null)
        {
            decryptProperties( storeServiceMBean.getConnectionProperties());
            decryptProperties( storeServiceMBean.getNotificationProperties());
            decryptProperties( storeServiceMBean.getStoreProperties());
        }
    }

    /**
     * Validates the CSS configuration in memory.
     */
    public void validateConfig() throws CSSConfigurationException 
    {
        // Unlike the private validateConfiguration, this public entry point first checks that a
        // configuration exists.
        checkConfigIsSet();
        validateConfiguration();
    }

    private void validateConfiguration()  throws CSSConfigurationException
    {
        // Validators run one after another against configMBean; the first one to throw stops the
        // loop, so later validators are not run.
        if (configMBeanValidators != null && configMBeanValidators.size() > 0) {
            Iterator iterator = configMBeanValidators.iterator();
            while(iterator.hasNext())
                ((CSSConfigMBeanValidator)iterator.next()).validate(configMBean);
        }
    }

    /* friendly package access to CSS config members for classes in this package */
    LegacyEncryptorKey getLegacyEncryptorKey() throws CSSConfigurationException 
    {
        checkConfigIsSet();
        return legacyKey;
    }

    CSSConfigMBean getConfigMBean() throws CSSConfigurationException 
    {
        checkConfigIsSet();
        return configMBean;
    }
    
	/**
	 * Returns null when no class loader configuration was parsed.
	 */
	public ClassLoader getThreadConextClassLoaderForCreatingMBeans() {
		return combinedClassLoader;
	}
    
	/**
	 * Returns a fresh empty map when no class loader configuration was parsed.
	 */
	Map getProvierClassLoaderMap(){
		return classLoaderConfig == null ? new HashMap() : classLoaderConfig.getProvidersClassLoaderMap();
	}

	/**
	 * Falls back to the loader of this class when no class loader configuration was parsed.
	 */
	ClassLoader getServiceClassLoader() {
		return classLoaderConfig == null ? this.getClass().getClassLoader() : classLoaderConfig.getServiceClassLoader();
	}
    
    /* legacy CSS config encryption */
    private static class CSSLegacyDomainEncryptor implements SecurityService {

        LegacyEncryptor encryptor = null;

        private CSSLegacyDomainEncryptor() {}

        public CSSLegacyDomainEncryptor(LegacyEncryptorKey key)
        {
            encryptor = new LegacyEncryptor(key);
        }

        public boolean isEncrypted(byte[] bytes)
        {
            return encryptor.isEncrypted(bytes);
        }

        public String decrypt(byte[] bytes)
        {
            try {
                // new String(bytes) and getBytes use the platform default charset, so both
                // directions depend on it matching.
                return new String(encryptor.decryptBytes(bytes));
            } catch (BadPaddingException bpe) {
                throw new com.bea.common.engine.SecurityServiceRuntimeException(ConfigLogger.getUnableToDecryptConfigAttr(),bpe);
            } catch (IllegalBlockSizeException ibse) {
                throw new com.bea.common.engine.SecurityServiceRuntimeException(ConfigLogger.getUnableToDecryptConfigAttr(),ibse);
            }
        }

        public byte[] encrypt(String string)
        {
            try {
                return encryptor.encryptString(string).getBytes();
            } catch (BadPaddingException bpe) {
                throw new com.bea.common.engine.SecurityServiceRuntimeException(ConfigLogger.getUnableToEncryptConfigAttr(),bpe);
            } catch (IllegalBlockSizeException ibse) {
                throw new com.bea.common.engine.SecurityServiceRuntimeException(ConfigLogger.getUnableToEncryptConfigAttr(),ibse);
            }
        }
    }

    /**
     * Loader for descriptor classes: normal parent delegation first, then the loader that defined
     * DefaultAuditorMBean; resources come from the parent, the ProviderMBean loader and that
     * provider loader.
     */
    static class CSSConfigClassLoader extends ClassLoader {
        ClassLoader parent;
        ClassLoader cssenvClassLoader = null;
        ClassLoader providerClassLoader = null;

        public CSSConfigClassLoader(ClassLoader parent) throws CSSConfigurationException {
            super(parent);
            this.parent = parent;
            cssenvClassLoader = ProviderMBean.class.getClassLoader();
            try {
                // Class.forName here resolves through the loader that defined CSSConfigClassLoader
                // itself, and failure aborts construction.
                providerClassLoader = Class.forName("weblogic.security.providers.audit.DefaultAuditorMBean").getClassLoader();
            } catch (ClassNotFoundException e) {
                throw new CSSConfigurationException(e);
            }
        }

        /**
         * Only reached after parent delegation fails; super.findClass then throws
         * ClassNotFoundException if the provider loader also fails.
         */
        protected Class findClass(String name) throws ClassNotFoundException {
            try {
                return providerClassLoader.loadClass(name);
            } catch (ClassNotFoundException e) {
                return super.findClass(name);
            }
        }

        protected Enumeration findResources(String resourceName) throws IOException {
            // When all three loaders are the parent itself, only the parent is asked; otherwise
            // the three enumerations are concatenated in the order parent, ProviderMBean loader,
            // provider loader.
            return (cssenvClassLoader == parent && providerClassLoader == parent) ?
                    parent.getResources(resourceName) :
                    new CompoundEnumeration(new Enumeration[]{parent.getResources(resourceName), 
                    		cssenvClassLoader.getResources(resourceName), 
                    		providerClassLoader.getResources(resourceName)});
        }

        public String toString() {
            return "CSSConfigClassLoader(" + cssenvClassLoader.toString() + "," + parent + "," + System.identityHashCode(this) + ")";
        }

    }
    
    /**
     * CombinedClassLoader takes all the passed classloaders and combines them into a single classloader
     * that loads MBeanImpl classes and resources from any of the collaborating classloaders.
     */
    static class CombinedClassLoader extends ClassLoader {

    	/**
    	 * Only class names ending in this suffix are looked up in the collaborating loaders.
    	 */
    	private static final String TAG_MBEANIMPL_CLASS = "MBeanImpl";
    	/**
    	 * A HashSet drops duplicate loaders but has no fixed order, so if two loaders hold the
    	 * same class name, which one supplies it is not set by the list order.
    	 */
    	private Set<ClassLoader> classLoaderList = new HashSet<ClassLoader>();
    	
        CombinedClassLoader(List<ClassLoader> classLoaderList) {
        	// The parent is the loader of CSS, so standard delegation tries it before findClass
        	// runs.
        	super(CSS.class.getClassLoader());
        	for (ClassLoader cl:classLoaderList) {
        		this.classLoaderList.add(cl);
        	}
        }
        

        protected Class findClass(String name) throws ClassNotFoundException 
        {
        	// For example, x.FooMBeanImpl is searched in each loader and the first one that loads
        	// it wins, while x.FooMBean fails at once after the parent has failed.
        	if (name.endsWith(TAG_MBEANIMPL_CLASS)) {
            	for (ClassLoader cl : classLoaderList) {
					if (cl instanceof URLClassLoader && Log.isDebugEnabled()) {
						Log.debug("finding class " + name + " in " + cl.toString());
					}
            		Class clazz = null;
            		try {
            			clazz = cl.loadClass(name);
            		} catch (ClassNotFoundException ex) {
            			// Ignored.
            		}
            		if(clazz != null) {
            			return clazz;
    				}
    			}
			    throw new ClassNotFoundException(ConfigLogger.getErrorClassNotFound(name));
            } else {
			    throw new ClassNotFoundException(ConfigLogger.getErrorClassNotFound(name));
            }
        }

        /**
         * Unlike findClass, resources are gathered from every loader whatever the name, and null
         * enumerations are skipped.
         */
        protected Enumeration<URL> findResources(String resourceName) throws IOException {
			List<Enumeration<URL>> list = new LinkedList<Enumeration<URL>>();
			for (ClassLoader cl:classLoaderList) {
				if (Log.isDebugEnabled() && cl instanceof URLClassLoader) {
					Log.debug("finding resource "+ resourceName+ " in "+ cl.toString());
				}
				Enumeration<URL> enu = cl.getResources(resourceName);
				if(enu !=null) list.add(enu);
			}
			return new CompoundEnumeration(list.toArray(new Enumeration[0]));
        }
    }
    /*
     *  Utility Compound Enumeration over Enumerations
     */
    private static class CompoundEnumeration implements Enumeration {

        Enumeration[] resources = null;

        public CompoundEnumeration(Enumeration[] resources) {
            if (resources==null)
                throw new IllegalArgumentException();
            for (int i=0; i<resources.length; i++)
                if (resources[i]==null)
                    throw new IllegalArgumentException();
            this.resources = resources;
        }

        /**
         * True while any enumeration still has elements; an empty array gives false at once.
         */
        public boolean hasMoreElements() {
            for (int i=0; i<resources.length; i++) {
                if (resources[i]!=null && resources[i].hasMoreElements()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Draws from the first enumeration that still has elements, so [a, b] then [c] yields a,
         * b, c; once all are drained it throws NoSuchElementException.
         */
        public Object nextElement() {
            for (int i=0; i<resources.length; i++) {
                if (resources[i]!=null && resources[i].hasMoreElements()) {
                    return resources[i].nextElement();
                }
            }
            throw new NoSuchElementException();
        }

    }
}
