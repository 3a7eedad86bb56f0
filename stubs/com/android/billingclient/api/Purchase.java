// Stand-in for Play Billing's Purchase: the library is not on Maven Central; see README.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class Purchase {

    private final String mOrderId;
    private final String mPurchaseToken;
    private final AccountIdentifiers mAccountIdentifiers;
    private final String mOriginalJson;
    private final String mSignature;

    Purchase(String orderId, String productId, String purchaseToken, String obfuscatedAccountId,
             String obfuscatedProfileId) {
        mOrderId = orderId;
        mPurchaseToken = purchaseToken;
        mAccountIdentifiers = new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", PurchaseState.PURCHASED);
            json.put("obfuscatedAccountId", obfuscatedAccountId);
            json.put("obfuscatedProfileId", obfuscatedProfileId);
            json.put("purchaseTime", System.currentTimeMillis());
            mOriginalJson = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(mOriginalJson.getBytes(StandardCharsets.UTF_8));
            // The signature is a Base64 SHA-256 digest of the JSON, not a Google Play signature,
            // so checking it against the app's Play public key would not pass.
            mSignature = Base64.getEncoder().encodeToString(digest);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fixed values: this method always gives purchased and isAcknowledged always gives false,
     * while Play Billing's values follow the purchase's real state.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return mAccountIdentifiers;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
