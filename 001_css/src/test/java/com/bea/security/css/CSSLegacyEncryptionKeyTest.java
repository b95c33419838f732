/*
 * Tests CSSLegacyEncryptionKey: key data written out by one key and loaded into another gives a
 * LegacyEncryptor that decrypts what the first encrypted. It also checks that the error paths
 * report their message ids. expectMessage is the shared helper for CSSConfigurationException
 * checks.
 */
package com.bea.security.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.common.security.utils.LegacyEncryptor;

import java.io.InputStream;

import org.junit.Test;

public class CSSLegacyEncryptionKeyTest {

    @Test
    public void keyWrittenOutAndReadBackDecryptsWhatTheFirstEncrypted() throws Exception {
        CSSLegacyEncryptionKey first = new CSSLegacyEncryptionKey();
        first.generateKeyData();
        byte[] keyData = first.getKeyData();
        CSSLegacyEncryptionKey second = new CSSLegacyEncryptionKey();
        second.setKeyData(keyData);

        String encrypted = new LegacyEncryptor(first.getLegacyEncryptorKey()).encryptString("s3cret");
        assertEquals("s3cret", new LegacyEncryptor(second.getLegacyEncryptorKey()).decryptString(encrypted));
    }

    @Test
    public void errorPaths() throws Exception {
        // Arbitrary bytes are refused as key data. A key with no data, a cleared key, or a key
        // passed to createConfig cannot give its data.
        expectMessage("099507", () -> new CSSLegacyEncryptionKey().setKeyData("not a key".getBytes()));
        expectMessage("099510", () -> new CSSLegacyEncryptionKey().getKeyData());

        CSSLegacyEncryptionKey cleared = new CSSLegacyEncryptionKey();
        cleared.generateKeyData();
        cleared.clearKeyData();
        expectMessage("099510", cleared::getKeyData);

        CSSLegacyEncryptionKey taken = new CSSLegacyEncryptionKey();
        taken.generateKeyData();
        new CSSConfig().createConfig(taken);
        expectMessage("099510", taken::getKeyData);

        try {
            new CSSLegacyEncryptionKey().setKeyData((InputStream) null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[Security:099511]"));
        }
    }

    interface Call {
        void run() throws Exception;
    }

    /**
     * Fails if the call returns normally, and lets any exception other than
     * CSSConfigurationException propagate; the message must start with the bracketed id.
     */
    static void expectMessage(String id, Call call) throws Exception {
        try {
            call.run();
            fail("expected [Security:" + id + "]");
        } catch (CSSConfigurationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[Security:" + id + "]"));
        }
    }
}
