/*
 * Hashes strings with SHA-256 for request signing. The result is the digest as 64 lower-case hex
 * characters.
 */
package com.jaldedex.smart.community.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes of str.
     */
    public static String shaEnc256(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // The mask turns a signed byte into 0–255, so -1 prints as ff. %02x pads 0x0a to
                // 0a, which keeps every byte at two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
