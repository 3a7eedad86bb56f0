// Stand-in for Play Billing's ConsumeParams: the library is not on Maven Central; see README.
package com.android.billingclient.api;

public class ConsumeParams {

    private final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {

        private String mPurchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * A null token is accepted here; Play Billing's build() throws when the token is unset.
         */
        public ConsumeParams build() {
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
