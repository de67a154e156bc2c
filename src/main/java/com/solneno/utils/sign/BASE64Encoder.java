package com.solneno.utils.sign;

/**
 * Instance-style Base64 encoder.
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64Encoder.encode(data);
    }
}
