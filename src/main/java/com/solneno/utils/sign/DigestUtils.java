package com.solneno.utils.sign;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings.
 */
public class DigestUtils {

    public static String digest(byte[] data) {
        return getMD5(data);
    }

    public static String getMD5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(data));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String md5(String text) {
        return getMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * True when the file's MD5 equals the expected hex digest (case ignored).
     */
    public static boolean verifyMd5(File file, String expectedMd5) {
        if (file == null || !file.isFile() || expectedMd5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            return expectedMd5.equalsIgnoreCase(toHex(md.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
