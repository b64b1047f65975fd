/*
 * Hashes text as UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two hex digits.
 */
package com.zalmetix.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException here.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask after the shift keeps the high nibble of a negative byte in 0..15: for
                // b = 0xAB (-85) it gives 10, then b & 0xf gives 11, so "ab". A zero high nibble
                // is still written, so 0x05 gives "05".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java runtime must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
