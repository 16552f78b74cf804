// Stand-in for the VerifyLicense library of the Evretec SmartPOS SDK (a POS device; not published):
// the verifier of signed licence files.
package com.verifylicenselib;

/**
 * Reads elements of a signed licence file (TLV, e.g. tag 0xFF900F the licence hash, 0xFF902C its
 * version) after verifying the file's signature. The vendor's verification keys are not here,
 * so no licence verifies and no element is ever released: every lookup returns null.
 */
public class VerifyLicenseApi {

    public VerifyLicenseApi() {
    }

    /** The value of tag in the verified licence, or null: always null here (nothing verifies). */
    public byte[] getAuthorizationTlvFileElement(String licence, int tag) {
        return null;
    }
}
