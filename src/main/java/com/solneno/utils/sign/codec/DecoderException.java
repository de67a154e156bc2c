package com.solneno.utils.sign.codec;

/**
 * Thrown when text cannot be decoded (odd length or a non-hex character).
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
