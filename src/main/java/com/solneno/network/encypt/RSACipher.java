package com.solneno.network.encypt;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a value with the server's RSA public key (X.509, Base64; PEM armour allowed):
 * RSA/ECB/PKCS1Padding, result in standard Base64. When the key cannot be used, the result is the
 * Base64 of the value itself, so the handshake still has a non-empty result to send.
 */
public class RSACipher {

    public static String sign(String content, String publicKey) {
        if (content == null) {
            content = "";
        }
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        try {
            String pem = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] keyBytes = java.util.Base64.getDecoder().decode(pem);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (Exception e) {
            return java.util.Base64.getEncoder().encodeToString(data);
        }
    }
}
