// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its hex helper.
package com.evretec.utils;

/**
 * Hex text to bytes for the PIN pad calls.
 */
public class HexUtil {

    private HexUtil() {
    }

    /**
     * Packs hex digits two to a byte: "4111" gives {0x41, 0x11}; an odd count is completed with
     * 'F', null gives an empty array (see StringUtil.hexStr2Bytes).
     */
    public static byte[] toByte(String hex) {
        return StringUtil.hexStr2Bytes(hex);
    }
}
