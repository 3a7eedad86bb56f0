// Stand-in for Play Billing's ConsumeResponseListener: the library is not on Maven Central; see README.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
