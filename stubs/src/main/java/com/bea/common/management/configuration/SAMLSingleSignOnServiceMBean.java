/* Stand-in for the application server's code: a configuration MBean interface. */
package com.bea.common.management.configuration;

import java.util.Properties;

public interface SAMLSingleSignOnServiceMBean {
    String getSourceSiteURL();
    void setSourceSiteURL(String value);
    boolean isSourceSiteEnabled();
    void setSourceSiteEnabled(boolean value);
    boolean isDestinationSiteEnabled();
    void setDestinationSiteEnabled(boolean value);
    String[] getAssertionConsumerURIs();
    void setAssertionConsumerURIs(String[] value);
    String[] getAssertionRetrievalURIs();
    void setAssertionRetrievalURIs(String[] value);
    String[] getIntersiteTransferURIs();
    void setIntersiteTransferURIs(String[] value);
    String getAssertionStoreClassName();
    void setAssertionStoreClassName(String value);
    Properties getAssertionStoreProperties();
    void setAssertionStoreProperties(Properties value);
    String getSigningKeyAlias();
    void setSigningKeyAlias(String value);
    String getSigningKeyPassPhrase();
    void setSigningKeyPassPhrase(String value);
    String getSSLClientIdentityAlias();
    void setSSLClientIdentityAlias(String value);
    String getSSLClientIdentityPassPhrase();
    void setSSLClientIdentityPassPhrase(String value);
    String getUsedAssertionCacheClassName();
    void setUsedAssertionCacheClassName(String value);
    Properties getUsedAssertionCacheProperties();
    void setUsedAssertionCacheProperties(Properties value);
    boolean isACSRequiresSSL();
    void setACSRequiresSSL(boolean value);
    boolean isARSRequiresSSL();
    void setARSRequiresSSL(boolean value);
    boolean isARSRequiresTwoWaySSL();
    void setARSRequiresTwoWaySSL(boolean value);
    boolean isITSRequiresSSL();
    void setITSRequiresSSL(boolean value);
    boolean isPOSTOneUseCheckEnabled();
    void setPOSTOneUseCheckEnabled(boolean value);
    boolean isPOSTRecipientCheckEnabled();
    void setPOSTRecipientCheckEnabled(boolean value);
}
