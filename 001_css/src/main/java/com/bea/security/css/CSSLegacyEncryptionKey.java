package com.bea.security.css;

import com.bea.common.security.utils.LegacyEncryptorKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyException;

/**
 * Provides a wrapper to manipulate legacy encryptor keys.
 *
 */
public class CSSLegacyEncryptionKey {
    
    /**
     * The data used for creating encryption keys.
     */
    static private final String DATA = "LEGACY_KEY_PASSPHRASE_PLACEHOLDER";
    

    /**
     * The internal representation of the key.
     */
    private LegacyEncryptorKey key;
    
    /**
     * Constructs a CSSLegacyEncryptionKey instance.
     */
    public CSSLegacyEncryptionKey() {
        key = null;
    }
    
    /**
     * Sets the config data for this key.
     * @param keyData A byte[] holding the key data
     * @throws CSSConfigurationException Thrown if an error occurs setting the
     * key
     */
    public void setKeyData(byte[] keyData)
            throws CSSConfigurationException {

        if (keyData == null) {
            throw new IllegalArgumentException(
                    ConfigLogger.getParameterMustNotBeNull(
                        "CSSLegacyEncryptionKey.setConfig()", "byte[]"));
        }

        ByteArrayInputStream is = new ByteArrayInputStream(keyData);
        setKeyData(is);

    }

    /**
     * Sets the config data for this key.
     * @param is An InputStream of the data
     * @throws CSSConfigurationException Thrown if an error occurs reading the
     * key data
     */
    public void setKeyData(InputStream is) 
            throws CSSConfigurationException {

        if (is == null) {
            throw new IllegalArgumentException(
                    ConfigLogger.getParameterMustNotBeNull(
                        "CSSLegacyEncryptionKey.setConfig()", "InputStream"));
        }
        
        this.clearKeyData();
        try {
            key = new LegacyEncryptorKey(DATA.toCharArray(), is);
        } catch (KeyException ke) {
            throw new CSSConfigurationException(
                    ConfigLogger.getInvalidEncryptionKey(), ke);
        } catch (IOException ioe) {
            throw new CSSConfigurationException(
                    ConfigLogger.getInvalidEncryptionKey(), ioe);
        }
    }
    
    /**
     * Generates a new key
     * @throws CSSConfigurationException Thrown if an error occurs generating
     * the key.
     */
    public void generateKeyData() 
            throws CSSConfigurationException {
        this.clearKeyData();
        try {
            key = new LegacyEncryptorKey(DATA.toCharArray());
        } catch (KeyException ke) {
            throw new CSSConfigurationException(
                    ConfigLogger.getUnableToGenerateKey(), ke);
        }
    }
    
    /**
     * Returns the key data
     * @return The key data as a byte[].
     * @throws CSSConfigurationException Thrown if an error occurs getting the
     * key data or if the encryptor is not initialized
     */
    public byte[] getKeyData() 
            throws CSSConfigurationException {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        getKeyData(os);
        return os.toByteArray();

    }
    
    /**
     * Copies the key data out.
     * @param os The OutputStream to write the data to.
     * @throws CSSConfigurationException Thrown if an I/O error occurs writing
     * the key data or if the encryptor is not initialized.
     */
    public void getKeyData(OutputStream os) 
            throws CSSConfigurationException {
        
        if (os == null) {
            throw new IllegalArgumentException(
                    ConfigLogger.getParameterMustNotBeNull(
                        "CSSLegacyEncryptionKey.setConfig()", "OutputStream"));
        }
        this.checkKeySet();
        try {
            key.write(os);
        } catch (IOException ioe) {
            throw new
                CSSConfigurationException(
                    ConfigLogger.getUnableToWriteKeyData(), ioe);
        }
    }
    
    /**
     * Clears the key data
     */
    public void clearKeyData() {
        if (key != null) {
            key.dispose();
            key = null;
        }
    }
    
    /**
     * Checks that the key has been set
     * @throws com.bea.security.css.CSSConfigurationException thrown if the key
     * has not been set
     */
    private void checkKeySet()
            throws CSSConfigurationException {
        if (key == null) {
            throw new CSSConfigurationException(
                    ConfigLogger.getEncryptionKeyNotSet());
        }
    }
    
    /**
     * Returns the key
     * @return The internal key data as a LegacyEncryptorKey
     * @throws com.bea.security.css.CSSConfigurationException If the key has
     *  not been set
     */
    LegacyEncryptorKey getLegacyEncryptorKey() 
            throws CSSConfigurationException {
        this.checkKeySet();

        LegacyEncryptorKey tmp = key;
        key = null; // don't allow the same key to be consumed more than once
        return  tmp;
    }
}
