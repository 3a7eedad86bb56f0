// Stand-in for Play Billing's BillingClient: the library is not on Maven Central; see README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    // One store per process, shared by all clients; guarded by BillingClient.class.
    private static final Map<String, ProductDetails> sCatalog = new LinkedHashMap<>();
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sPaid;
    private static int sOrderCounter;

    private final PurchasesUpdatedListener mListener;
    private volatile boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * Ignores the context, and all clients share one static store, unlike Play Billing, which
     * connects each client to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // Test hooks: the only way to change the store.
    public static synchronized void addProduct(String productId, long priceAmountMicros, String currencyCode) {
        sCatalog.put(productId, new ProductDetails(productId, priceAmountMicros, currencyCode));
    }

    public static synchronized void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static synchronized void reset() {
        sCatalog.clear();
        sOwned.clear();
        sPaid = false;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Reports OK at once, before returning, with no service behind it; Play Billing reports later
     * and can fail.
     */
    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(ok());
    }

    public void endConnection() {
        mReady = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = sCatalog.get(product.getProductId());
                if (details != null) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(ok(), found);
    }

    /**
     * Shows no purchase screen and ignores the activity: setPaid alone decides the outcome, only
     * the first product is bought, and OK is returned either way, while Play Billing opens its own
     * purchase UI and returns its own code.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (sPaid) {
                String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
                Purchase purchase = new Purchase("GPA." + (++sOrderCounter), productId, UUID.randomUUID().toString(),
                        params.getObfuscatedAccountId(), params.getObfuscatedProfileId());
                sOwned.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
            } else {
                purchases = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (purchases != null) {
                    mListener.onPurchasesUpdated(ok(), purchases);
                } else {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                }
            }
        });
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> copy;
        synchronized (BillingClient.class) {
            copy = new ArrayList<>(sOwned);
        }
        listener.onQueryPurchasesResponse(ok(), copy);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        boolean removed = false;
        synchronized (BillingClient.class) {
            Iterator<Purchase> it = sOwned.iterator();
            while (it.hasNext()) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        if (removed) {
            listener.onConsumeResponse(ok(), token);
        } else {
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {

        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing, and build() checks neither this call nor the listener, unlike Play
         * Billing, whose build() throws without them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
