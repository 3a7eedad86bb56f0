// Stand-in for Play Billing's ProductDetails: the library is not on Maven Central; see README.
package com.android.billingclient.api;

public class ProductDetails {

    private final String mProductId;
    private final OneTimePurchaseOfferDetails mOfferDetails;

    ProductDetails(String productId, long priceAmountMicros, String currencyCode) {
        mProductId = productId;
        mOfferDetails = new OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode);
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Never null here, even for a subscription, whereas Play Billing returns null for a product
     * without a one-time offer.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOfferDetails;
    }

    public static class OneTimePurchaseOfferDetails {

        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }
}
