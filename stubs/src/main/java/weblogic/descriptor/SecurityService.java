/* Stand-in for the application server's code: encrypts and decrypts the secret attributes of a descriptor. */
package weblogic.descriptor;

public interface SecurityService {

    boolean isEncrypted(byte[] bytes);

    String decrypt(byte[] bytes);

    byte[] encrypt(String string);
}
