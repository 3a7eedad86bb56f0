// Stand-in for Play Billing's BillingFlowParams: the library is not on Maven Central; see README.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {

    private final List<ProductDetailsParams> mProductDetailsParamsList;
    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList, String obfuscatedAccountId,
                              String obfuscatedProfileId) {
        mProductDetailsParamsList = productDetailsParamsList;
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mProductDetailsParamsList;
    }

    String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }

    public static class Builder {

        private List<ProductDetailsParams> mProductDetailsParamsList = new ArrayList<>();
        private String mObfuscatedAccountId;
        private String mObfuscatedProfileId;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mProductDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Builds with an empty product list and no checks, unlike Play Billing, which throws when
         * no product details are set; launchBillingFlow here reads only element 0.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(mProductDetailsParamsList, mObfuscatedAccountId, mObfuscatedProfileId);
        }
    }

    public static class ProductDetailsParams {

        private final ProductDetails mProductDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            mProductDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public static class Builder {

            private ProductDetails mProductDetails;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(mProductDetails);
            }
        }
    }
}
