/* Stand-in for the application server's code: a secret key for LegacyEncryptor, written out protected by a passphrase. */
package com.bea.common.security.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class LegacyEncryptorKey {

    private static final byte[] MAGIC = {'L', 'E', 'K', '1'};
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final char[] passphrase;
    private byte[] keyBytes;

    /** Makes a new random secret key. */
    public LegacyEncryptorKey(char[] passphrase) throws KeyException {
        this.passphrase = passphrase.clone();
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128, RANDOM);
            keyBytes = generator.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new KeyException(e);
        }
    }

    /** Reads a key that write() wrote with the same passphrase. */
    public LegacyEncryptorKey(char[] passphrase, InputStream in) throws KeyException, IOException {
        this.passphrase = passphrase.clone();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        in.transferTo(data);
        ByteBuffer buffer = ByteBuffer.wrap(data.toByteArray());
        byte[] magic = new byte[MAGIC.length];
        if (buffer.remaining() > MAGIC.length + SALT_LENGTH + IV_LENGTH) {
            buffer.get(magic);
        }
        if (!Arrays.equals(magic, MAGIC)) {
            throw new KeyException("Not a legacy encryptor key");
        }
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        buffer.get(salt).get(iv);
        byte[] wrapped = new byte[buffer.remaining()];
        buffer.get(wrapped);
        try {
            keyBytes = cipher(Cipher.DECRYPT_MODE, salt, iv).doFinal(wrapped);
        } catch (GeneralSecurityException e) {
            throw new KeyException("The key data cannot be read with this passphrase", e);
        }
    }

    /** Writes the key, encrypted with a key derived from the passphrase. */
    public void write(OutputStream out) throws IOException {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        try {
            out.write(MAGIC);
            out.write(salt);
            out.write(iv);
            out.write(cipher(Cipher.ENCRYPT_MODE, salt, iv).doFinal(getKeyBytes()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        out.flush();
    }

    /** Wipes the key from memory. */
    public void dispose() {
        if (keyBytes != null) {
            Arrays.fill(keyBytes, (byte) 0);
            keyBytes = null;
        }
        Arrays.fill(passphrase, '\0');
    }

    byte[] getKeyBytes() {
        if (keyBytes == null) {
            throw new IllegalStateException("The key has been disposed");
        }
        return keyBytes;
    }

    private Cipher cipher(int mode, byte[] salt, byte[] iv) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] derived = factory.generateSecret(new PBEKeySpec(passphrase, salt, 10000, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(derived, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
