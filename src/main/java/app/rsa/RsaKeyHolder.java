/*
 * Pairs an RSA key spec with a cipher that the factory builds from the key's modulus; that cipher
 * is then wrapped in an RsaCipher.
 */
package app.rsa;

import crypto.Cipher2;
import crypto.CipherFactory;
import crypto.RsaCipher;

public class RsaKeyHolder implements Signer {
    public final Cipher2 cipher;
    public final RsaKeySpec keySpec;

    public RsaKeyHolder(CipherFactory cipherFactory, RsaKeySpec rsaKeySpec) {
        this.keySpec = rsaKeySpec;
        this.cipher = new RsaCipher(cipherFactory.create(keySpec.getModulus()));
    }
}
