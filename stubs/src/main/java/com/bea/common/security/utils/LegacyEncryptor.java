/* Stand-in for the application server's code: encrypts and decrypts values with a LegacyEncryptorKey (AES/GCM). */
package com.bea.common.security.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LegacyEncryptor {

    /** Every encrypted value starts with this marker, followed by Base64 of IV and cipher text. */
    private static final String MARKER = "{AES}";
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public LegacyEncryptor(LegacyEncryptorKey key) {
        this.key = new SecretKeySpec(key.getKeyBytes().clone(), "AES");
    }

    public boolean isEncrypted(String value) {
        return value != null && value.startsWith(MARKER);
    }

    public boolean isEncrypted(byte[] value) {
        return value != null && isEncrypted(new String(value, StandardCharsets.UTF_8));
    }

    public String encryptString(String value) throws BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] data = ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
        return MARKER + Base64.getEncoder().encodeToString(data);
    }

    public String decryptString(String value) throws BadPaddingException, IllegalBlockSizeException {
        return new String(decryptBytes(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /** Decrypts a value that encryptString made, given as its bytes. */
    public byte[] decryptBytes(byte[] value) throws BadPaddingException, IllegalBlockSizeException {
        if (!isEncrypted(value)) {
            throw new IllegalBlockSizeException("Not an encrypted value");
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(Arrays.copyOfRange(value, MARKER.length(), value.length));
        } catch (IllegalArgumentException e) {
            throw new IllegalBlockSizeException(e.getMessage());
        }
        if (data.length <= IV_LENGTH) {
            throw new IllegalBlockSizeException("Encrypted value too short");
        }
        return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    private Cipher cipher(int mode, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
