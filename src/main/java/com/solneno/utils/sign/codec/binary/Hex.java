package com.solneno.utils.sign.codec.binary;

import com.solneno.utils.sign.codec.DecoderException;

/**
 * Hex text to bytes and back (lower-case output).
 */
public class Hex {

    public static byte[] decodeHex(String text) throws DecoderException {
        int length = text.length();
        if ((length & 1) != 0) {
            throw new DecoderException("Odd number of characters.");
        }
        byte[] out = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int high = Character.digit(text.charAt(i), 16);
            int low = Character.digit(text.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new DecoderException("Illegal hexadecimal character at index " + (high < 0 ? i : i + 1));
            }
            out[i / 2] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static String encodeHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
