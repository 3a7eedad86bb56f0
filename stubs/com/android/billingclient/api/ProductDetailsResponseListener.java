// Stand-in for Play Billing's ProductDetailsResponseListener: the library is not on Maven Central; see README.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
