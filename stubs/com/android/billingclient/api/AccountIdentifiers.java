// Stand-in for Play Billing's AccountIdentifiers: the library is not on Maven Central; see README.
package com.android.billingclient.api;

public class AccountIdentifiers {

    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }
}
