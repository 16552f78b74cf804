// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its string/hex conversions.
package com.evretec.utils;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between bytes, hex text and strings used by the PIN pad code.
 * Hex output is upper case without separators, except str2HexStr, which separates bytes with a
 * space (its callers strip the spaces).
 */
public class StringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtil() {
    }

    /**
     * Bytes as upper-case hex, two characters a byte: {0x04, 0x12} gives "0412". Null gives "".
     */
    public static String byte2HexStr(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(HEX[(x >> 4) & 0x0F]).append(HEX[x & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * The bytes read as text (UTF-8; the PIN pad and Base64 output are plain ASCII). Null gives "".
     */
    public static String byteToStr(byte[] b) {
        if (b == null) {
            return "";
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * Hex text to bytes, two characters a byte: "041234FF" gives {0x04, 0x12, 0x34, (byte) 0xFF}.
     * Spaces are ignored; an odd number of digits is completed with a trailing 'F' (the filler
     * digit of packed PIN and PAN fields). Throws IllegalArgumentException on a non-hex character.
     */
    public static byte[] hexStr2Bytes(String src) {
        if (src == null) {
            return new byte[0];
        }
        String s = src.replace(" ", "");
        if (s.length() % 2 != 0) {
            s = s + "F";
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + src);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * The same conversion as hexStr2Bytes (the SDK has both names).
     */
    public static byte[] hexString2Bytes(String src) {
        return hexStr2Bytes(src);
    }

    /**
     * The string's UTF-8 bytes as hex separated by spaces: "41" gives "34 31".
     */
    public static String str2HexStr(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        byte[] b = str.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(b.length * 3);
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
        }
        return sb.toString();
    }
}
