/* Stand-in for the application server's code: the SAML 1.1 source id, the SHA-1 digest of the source site URL. */
package com.bea.common.security.saml.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SAMLSourceId {

    private final byte[] sourceIdBytes;

    public SAMLSourceId(String sourceSiteURL) {
        try {
            sourceIdBytes = MessageDigest.getInstance("SHA-1").digest(sourceSiteURL.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getSourceIdBytes() {
        return sourceIdBytes.clone();
    }

    public String getSourceIdHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : sourceIdBytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
