/* Stand-in for the application server's code: configures the internal services through their customizers. */
package com.bea.common.security.legacy;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;

import com.bea.common.engine.ServiceEngineConfig;

import weblogic.management.security.RealmMBean;

public class InternalServicesConfigHelper {

    private static final String PREFIX = "com.bea.common.security.service.";

    private final RealmMBean realm;
    private final StoreServiceConfigCustomizer store = new StoreServiceConfigCustomizer();
    private final BootStrapServiceConfigCustomizer bootStrap = new BootStrapServiceConfigCustomizer();
    private final LDAPSSLSocketFactoryLookupServiceConfigCustomizer ldapSSL = new LDAPSSLSocketFactoryLookupServiceConfigCustomizer();
    private final NamedSQLConnectionLookupServiceConfigCustomizer namedSQL = new NamedSQLConnectionLookupServiceConfigCustomizer();
    private final JAXPFactoryServiceConfigCustomizer jaxp = new JAXPFactoryServiceConfigCustomizer();
    private final SAMLKeyServiceConfigCustomizer samlKey = new SAMLKeyServiceConfigCustomizer();

    InternalServicesConfigHelper(RealmMBean realm) {
        this.realm = realm;
    }

    public StoreServiceConfigCustomizer getStoreServiceCustomizer() {
        return store;
    }

    public BootStrapServiceConfigCustomizer getBootStrapServiceCustomizer() {
        return bootStrap;
    }

    public LDAPSSLSocketFactoryLookupServiceConfigCustomizer getLDAPSSLSocketFactoryLookupServiceCustomizer() {
        return ldapSSL;
    }

    public NamedSQLConnectionLookupServiceConfigCustomizer getNamedSQLConnectionLookupServiceCustomizer() {
        return namedSQL;
    }

    public JAXPFactoryServiceConfigCustomizer getJAXPFactoryServiceCustomizer() {
        return jaxp;
    }

    public SAMLKeyServiceConfigCustomizer getSAMLKeyServiceCustomizer() {
        return samlKey;
    }

    /** Registers each service that was not removed, under StoreService, BootStrapService, ... */
    public void addToConfig(ServiceEngineConfig config, String classLoaderName) {
        store.addToConfig(config, PREFIX + "StoreService", realm);
        bootStrap.addToConfig(config, PREFIX + "BootStrapService", realm);
        ldapSSL.addToConfig(config, PREFIX + "LDAPSSLSocketFactoryLookupService", realm);
        namedSQL.addToConfig(config, PREFIX + "NamedSQLConnectionLookupService", realm);
        jaxp.addToConfig(config, PREFIX + "JAXPFactoryService", realm);
        samlKey.addToConfig(config, PREFIX + "SAMLKeyService", realm);
    }

    public static class StoreServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setStoreProperties(Properties properties) {
            set("StoreProperties", properties);
        }

        public void setConnectionProperties(Properties properties) {
            set("ConnectionProperties", properties);
        }

        public void setNotificationProperties(Properties properties) {
            set("NotificationProperties", properties);
        }
    }

    public static class BootStrapServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setBootStrapProperties(Properties properties) {
            set("BootStrapProperties", properties);
        }
    }

    public static class LDAPSSLSocketFactoryLookupServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setSSLContext(SSLContext context) {
            set("SSLContext", context);
        }
    }

    /** Each pool is kept under its name as a map of the settings it was given. */
    public static class NamedSQLConnectionLookupServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void addNamedSQLConnectionPool(String name, String driverClassName, int capacity, int timeout,
                                              String url, Properties properties, String login, String password) {
            addNamedSQLConnectionPool(name, driverClassName, capacity, timeout, false, 0L, url, properties, login,
                password, null, null, null, null);
        }

        public void addNamedSQLConnectionPool(String name, String driverClassName, int capacity, int timeout,
                                              boolean automaticFailover, long primaryRetryInterval, String url,
                                              Properties properties, String login, String password, String backupURL,
                                              Properties backupProperties, String backupLogin, String backupPassword) {
            Map<String, Object> pool = new LinkedHashMap<String, Object>();
            pool.put("JDBCDriverClassName", driverClassName);
            pool.put("ConnectionPoolCapacity", capacity);
            pool.put("ConnectionPoolTimeout", timeout);
            pool.put("AutomaticFailoverEnabled", automaticFailover);
            pool.put("PrimaryRetryInterval", primaryRetryInterval);
            pool.put("JDBCConnectionURL", url);
            pool.put("JDBCConnectionProperties", properties);
            pool.put("DatabaseUserLogin", login);
            pool.put("DatabaseUserPassword", password);
            pool.put("BackupJDBCConnectionURL", backupURL);
            pool.put("BackupJDBCConnectionProperties", backupProperties);
            pool.put("BackupDatabaseUserLogin", backupLogin);
            pool.put("BackupDatabaseUserPassword", backupPassword);
            set(name, pool);
        }
    }

    public static class JAXPFactoryServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setDocumentBuilderFactoryClassName(String className) {
            set("DocumentBuilderFactoryClassName", className);
        }

        public void setTransformerFactoryClassName(String className) {
            set("TransformerFactoryClassName", className);
        }
    }

    public static class SAMLKeyServiceConfigCustomizer extends ServiceConfigCustomizer {
        public void setKeyStoreFile(String file) {
            set("KeyStoreFile", file);
        }

        public void setKeyStoreType(String type) {
            set("KeyStoreType", type);
        }

        public void setKeyStorePassPhrase(char[] passPhrase) {
            set("KeyStorePassPhrase", passPhrase);
        }

        public void setDefaultKeyAlias(String alias) {
            set("DefaultKeyAlias", alias);
        }

        public void setDefaultKeyPassphrase(char[] passPhrase) {
            set("DefaultKeyPassphrase", passPhrase);
        }
    }
}
