/*
 * Presents a SAML single sign-on service MBean through the SAMLSingleSignOnServiceConfigInfoSpi
 * interface. The constructor keeps the MBean and, when the source site URL is not blank, computes
 * the source ID bytes and hex string once through SAMLSourceId and caches them. Every other getter
 * reads the MBean on each call, so those values follow later MBean changes while the source ID
 * stays as it was at construction. The artifact and POST flags are derived from the two
 * site-enabled flags, and the version checks are fixed to report version 2.
 */
package com.bea.security.css.saml;

import com.bea.common.management.configuration.SAMLSingleSignOnServiceMBean;
import com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi;
import com.bea.common.security.saml.utils.SAMLSourceId;

import java.util.Properties;

public class SAMLSingleSignOnServiceConfigInfoImpl implements SAMLSingleSignOnServiceConfigInfoSpi {
   
    /**
     * Backing MBean; set only by the public constructor and read by every delegating getter.
     */
    SAMLSingleSignOnServiceMBean mbean=null;
    /**
     * Cached source ID from SAMLSourceId; stays null when the source site URL is null or blank.
     */
    byte [] sourceIdBytes = null;
    String sourceIdHex = null;
     
    /**
     * Leaves mbean null, so an instance built this way would throw NullPointerException from any
     * delegating getter; being private, it cannot be called from outside this class.
     */
    private SAMLSingleSignOnServiceConfigInfoImpl() {
    }

    public SAMLSingleSignOnServiceConfigInfoImpl(SAMLSingleSignOnServiceMBean mbean) {
        this.mbean=mbean;
        // The MBean is dereferenced here right away, so passing a null MBean throws
        // NullPointerException during construction.
        String sourceSiteURL = mbean.getSourceSiteURL();
        // The trim is only used for the emptiness test; the untrimmed URL goes to SAMLSourceId.
        // For example, a URL of three spaces trims to length 0, so both source ID fields remain
        // null.
        if (sourceSiteURL!=null && sourceSiteURL.trim().length() > 0){
            SAMLSourceId sourceId = new SAMLSourceId(sourceSiteURL);
            sourceIdBytes = sourceId.getSourceIdBytes();
            sourceIdHex = sourceId.getSourceIdHex();
        }
    }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSourceIdBytes()
    */
    
    public byte [] getSourceIdBytes(){
        // Returns the cached field itself, or null when no source site URL was configured at
        // construction.
        return sourceIdBytes;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSourceIdHex()
     */
     
     public String getSourceIdHex(){
         // Null under the same condition as getSourceIdBytes, since both are set together in the
         // constructor.
         return sourceIdHex;
     }
     
    /**
     * There is no separate MBean setting for this profile; both ACS flags mirror
     * isDestinationSiteEnabled, so they are always equal to each other.
     */
    public boolean isACSArtifactEnabled() {
        return isDestinationSiteEnabled();
    }

    public boolean isACSPostEnabled() {
        return isDestinationSiteEnabled();
    }

    /**
     * Both ITS flags mirror isSourceSiteEnabled, so enabling the source site turns on artifact and
     * POST together.
     */
    public boolean isITSArtifactEnabled() {
        return isSourceSiteEnabled();
    }

    public boolean isITSPostEnabled() {
        return isSourceSiteEnabled();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isV1Config()
     */
    public boolean isV1Config() {
        // Constant regardless of MBean content; paired with isV2Config, which always returns true.
        return false;
    }

    /* (non-Javadoc)
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isV2Config()
     */
    public boolean isV2Config() {
        return true;
    }

    /*
    * (non-Javadoc)
    * 
    * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getAssertionConsumerURIs()
    */
    public String[] getAssertionConsumerURIs() {
        // From here on, each getter forwards straight to the MBean without caching, so results
        // reflect the MBean's current state at call time.
        return mbean.getAssertionConsumerURIs();
    }

    /*
    * (non-Javadoc)
    * 
    * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getAssertionRetrievalURIs()
    */
    public String[] getAssertionRetrievalURIs() {
        return mbean.getAssertionRetrievalURIs();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getAssertionStoreClassName()
     */
    public String getAssertionStoreClassName() {
        return mbean.getAssertionStoreClassName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getAssertionStoreProperties()
     */
    public Properties getAssertionStoreProperties() {
        return mbean.getAssertionStoreProperties();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getIntersiteTransferURIs()
     */
    public String[] getIntersiteTransferURIs() {
        return mbean.getIntersiteTransferURIs();
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSigningKeyAlias()
     */
    public String getSigningKeyAlias() {
        return mbean.getSigningKeyAlias();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSigningKeyPassPhrase()
     */
    public String getSigningKeyPassPhrase() {
        // Passed through exactly as the MBean returns it; this class adds no handling of its own
        // for the pass phrase.
        return mbean.getSigningKeyPassPhrase();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSSLClientIdentityAlias()
     */
    public String getSSLClientIdentityAlias() {
        return mbean.getSSLClientIdentityAlias();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getSSLClientIdentityPassPhrase()
     */
    public String getSSLClientIdentityPassPhrase() {
        return mbean.getSSLClientIdentityPassPhrase();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getUsedAssertionCacheClassName()
     */
    public String getUsedAssertionCacheClassName() {
        return mbean.getUsedAssertionCacheClassName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#getUsedAssertionCacheProperties()
     */
    public Properties getUsedAssertionCacheProperties() {
        return mbean.getUsedAssertionCacheProperties();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isACSRequiresSSL()
     */
    public boolean isACSRequiresSSL() {
        return mbean.isACSRequiresSSL();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isARSRequiresSSL()
     */
    public boolean isARSRequiresSSL() {
        return mbean.isARSRequiresSSL();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isARSRequiresTwoWaySSL()
     */
    public boolean isARSRequiresTwoWaySSL() {
        return mbean.isARSRequiresTwoWaySSL();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isDestinationSiteEnabled()
     */
    public boolean isDestinationSiteEnabled() {
        // Also consulted by isACSArtifactEnabled and isACSPostEnabled, so its value drives three
        // SPI answers.
        return mbean.isDestinationSiteEnabled();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isITSRequiresSSL()
     */
    public boolean isITSRequiresSSL() {
        return mbean.isITSRequiresSSL();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isPOSTOneUseCheckEnabled()
     */
    public boolean isPOSTOneUseCheckEnabled() {
        return mbean.isPOSTOneUseCheckEnabled();
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isPOSTRecipientCheckEnabled()
     */
    public boolean isPOSTRecipientCheckEnabled() {
        return mbean.isPOSTRecipientCheckEnabled();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.common.security.legacy.spi.SAMLSingleSignOnServiceConfigInfoSpi#isSourceSiteEnabled()
     */
    public boolean isSourceSiteEnabled() {
        // Also consulted by isITSArtifactEnabled and isITSPostEnabled, so its value drives three
        // SPI answers.
        return mbean.isSourceSiteEnabled();
    }

}
