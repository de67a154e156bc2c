package com.solneno.utils.sign;

/**
 * Instance-style Base64 decoder.
 */
public class Base64Decoder {

    public byte[] decode(String text) {
        return Base64Encoder.decode(text);
    }

    public byte[] decodeBuffer(String text) {
        return Base64Encoder.decode(text);
    }
}
