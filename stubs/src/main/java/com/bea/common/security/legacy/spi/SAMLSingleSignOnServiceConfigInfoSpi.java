/* Stand-in for the application server's code: the SAML 1.1 single sign-on settings as the service reads them. */
package com.bea.common.security.legacy.spi;

import java.util.Properties;

public interface SAMLSingleSignOnServiceConfigInfoSpi {
    byte[] getSourceIdBytes();
    String getSourceIdHex();
    boolean isACSArtifactEnabled();
    boolean isACSPostEnabled();
    boolean isITSArtifactEnabled();
    boolean isITSPostEnabled();
    boolean isV1Config();
    boolean isV2Config();
    String[] getAssertionConsumerURIs();
    String[] getAssertionRetrievalURIs();
    String getAssertionStoreClassName();
    Properties getAssertionStoreProperties();
    String[] getIntersiteTransferURIs();
    String getSigningKeyAlias();
    String getSigningKeyPassPhrase();
    String getSSLClientIdentityAlias();
    String getSSLClientIdentityPassPhrase();
    String getUsedAssertionCacheClassName();
    Properties getUsedAssertionCacheProperties();
    boolean isACSRequiresSSL();
    boolean isARSRequiresSSL();
    boolean isARSRequiresTwoWaySSL();
    boolean isDestinationSiteEnabled();
    boolean isITSRequiresSSL();
    boolean isPOSTOneUseCheckEnabled();
    boolean isPOSTRecipientCheckEnabled();
    boolean isSourceSiteEnabled();
}
