// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the kinds of licensed recognition functions.
package com.evretec.smartposapi.license;

/**
 * What a licence is requested for: commercial QR code decoding, ID card reading, face or number
 * plate recognition.
 */
public enum AuthType {
    QRCODE,
    ID_CARD,
    FACE,
    PLATE
}
