/*
 * Computes the request signature as HMAC-SHA256 over the content's UTF-8 bytes, hex-encoded.
 */
package com.solneno.network.encypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature: HMAC-SHA256 of the content keyed with the symmetric secret, as lowercase hex.
 */
public class SignUtils {

    public static String hmacSign(String content, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xF
                // drops sign extension, so byte -1 (0xFF) gives "ff" and the 32-byte digest gives
                // 64 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null content or secret, yields an empty signature instead
            // of an exception.
            return "";
        }
    }
}
