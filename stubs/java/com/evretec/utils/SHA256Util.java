// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its SHA-256 helper.
package com.evretec.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as hex text.
 */
public class SHA256Util {

    private SHA256Util() {
    }

    /**
     * The SHA-256 of data as 64 lower-case hex characters ("" for null data).
     */
    public static String getSHA256StrJava(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}
