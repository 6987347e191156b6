/*
 * Hashes a string with MD5 over its UTF-8 bytes into 32 lowercase hex digits. SignUtils signs
 * parameters with it, and the tests use it to check server signatures. data must not be null.
 */
package com.privaria.usertraffic.app.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Hashing {
    // lowercase hex MD5 of the UTF-8 bytes
    public static String hash(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte such as -1 into 255, printed "ff", and %02x pads
                // 10 to "0a", so every byte gives two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
