package com.solneno.network.encypt;

import java.nio.charset.StandardCharsets;

/**
 * Base64 helpers of the signing code (java.util.Base64 underneath).
 */
public class Base64 {

    /** URL-safe Base64 (no line breaks) of the UTF-8 bytes of content; "" for null. */
    public static String encodeUrlSafe(String content) {
        if (content == null) {
            return "";
        }
        return java.util.Base64.getUrlEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
    }

    /** Standard Base64 (no line breaks) of bytes. */
    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
