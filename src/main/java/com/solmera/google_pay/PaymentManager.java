package com.solmera.google_pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.solmera.sdk.HttpUtils;
import com.solmera.sdk.Md5Utils;
import com.solmera.sdk.SdkManager;
import com.solmera.sdk.ePaymentResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager {
    static final String SPLIT_CHAR = ",";
    /**
     * The single instance, created by Initialize and cleared by OnDestroy.
     */
    private static PaymentManager mInstance = null;
    /**
     * Holds the purchase list from the latest successful purchase update, replaced rather than
     * merged; IgnorePurchase searches only this list.
     */
    private List<Purchase> mPurchases = new ArrayList<>();
    private BillingClient mBillingClient;
    private Activity mActivity;
    /**
     * One-minute timer armed after a billing flow launches; it is cancelled once a purchased item
     * arrives or by any OnError call.
     */
    private Timer mPayTimeout;
    /**
     * Set only by the setup and disconnect callbacks; Pay checks it before doing anything.
     */
    private boolean mIsBillingClientConnected;
    /**
     * True from a successful launch until the purchase callback; OnResume treats a flag that is
     * still true as the system cancelling the payment.
     */
    private boolean mIsPaying;
    /**
     * Counts reconnect attempts, shared by setup failures and disconnects, and reset only by a
     * successful setup.
     */
    private int mBillingClientReconnectTimes;

    private BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // On success the retry budget is restored, so a later disconnect gets three fresh
            // attempts.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                mIsBillingClientConnected = true;
                SdkManager.log("BillingClient 连接成功");
                mBillingClientReconnectTimes = 0;
            } else {
                SdkManager.log("BillingClient 连接失败:" + billingResult.getDebugMessage());
                // Retries while the counter is below 3, so it goes 0→1→2→3 and at most three
                // further startConnection calls are made before the client stays disconnected.
                if (mBillingClientReconnectTimes < 3) {
                    ++mBillingClientReconnectTimes;
                    mBillingClient.startConnection(mBillingClientStateListener);
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // The connected flag is cleared first so Pay reports SERVICE_DISCONNECT until setup
            // succeeds again.
            mIsBillingClientConnected = false;
            SdkManager.log("BillingClient 断开连接");
            if (mBillingClientReconnectTimes < 3) {
                ++mBillingClientReconnectTimes;
                mBillingClient.startConnection(mBillingClientStateListener);
            }
        }
    };

    /**
     * Receives the result of every billing flow launched by ProcessPay, and maps each non-OK
     * response code to one OnError call.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            SdkManager.log("onPurchasesUpdated: code: " + responseCode + " message:" + debugMessage);
            // Cleared before any branch so that a later OnResume does not also report
            // SYSTEM_CANCEL for a flow that already returned.
            mIsPaying = false;

            switch (responseCode) {
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    mInstance.OnError(ePaymentResult.PURCHASE_USER_CANCEL, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.OK:
                    if (purchases != null) {
                        // Kept so IgnorePurchase can later consume an item from this batch by
                        // order id.
                        mPurchases = purchases;
                        for (Purchase element : mPurchases) {
                            // Only purchased, unacknowledged items go to the server; the timeout
                            // is cancelled first so the timer cannot raise SERVICE_TIMEOUT while
                            // the report is in flight.
                            if (element.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !element.isAcknowledged()) {
                                SdkManager.log("用户支付成功");
                                if (mPayTimeout != null) {
                                    mPayTimeout.cancel();
                                    mPayTimeout = null;
                                }
                                ServerAckPurchase(element);
                            } else if (element.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                SdkManager.log("purchase state => " + element.getPurchaseState());
                            } else {
                                // Any other state, including an already acknowledged purchase,
                                // produces one error per such item.
                                OnError(ePaymentResult.PURCHASE_PRODUCT_FAILED, "未知支付错误", "");
                            }
                        }
                    } else {
                        // An OK result with no purchase list is reported as EMPTY_PRODUCT.
                        mInstance.OnError(ePaymentResult.EMPTY_PRODUCT, "无可支付商品", "");
                    }
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    mInstance.OnError(ePaymentResult.DEVELOPER_ERROR, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    mInstance.OnError(ePaymentResult.SERVICE_DISCONNECT, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    mInstance.OnError(ePaymentResult.PRODUCT_UNAVAILABLE, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    mInstance.OnError(ePaymentResult.NOT_SUPPORT, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    mInstance.OnError(ePaymentResult.SERVICE_TIMEOUT, debugMessage, "");
                    break;
                // The user already owns this item because an earlier purchase of it was never
                // consumed; RestorePurchase can deliver and consume it.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    mInstance.OnError(ePaymentResult.LAST_ORDER_NOT_COMPLETE, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    mInstance.OnError(ePaymentResult.SERVICE_UNAVAILABLE, debugMessage, "");
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    mInstance.OnError(ePaymentResult.BILLING_UNAVAILABLE, debugMessage, "");
                    break;
                default:
                    mInstance.OnError(ePaymentResult.SERVICE_ERROR, debugMessage, "");
                    break;
            }
        }
    };

    /**
     * Only the first call builds the client; later calls keep the original activity even if a
     * different one is passed.
     */
    public static void Initialize(Activity activity) {
        if (mInstance == null) {
            mInstance = new PaymentManager(activity);
        }
    }

    /**
     * Ends the connection only when the client is ready, then drops the instance so a following
     * Initialize builds a new client.
     */
    public static void OnDestroy() {
        if (mInstance == null) {
            return;
        }
        if (mInstance.mBillingClient.isReady()) {
            mInstance.mBillingClient.endConnection();
        }
        mInstance = null;
    }

    /**
     * If the user returns to the activity while a flow is still marked as paying, reports
     * SYSTEM_CANCEL, which also cancels the timeout.
     */
    public static void OnResume() {
        if (mInstance == null) {
            return;
        }
        if (mInstance.mIsPaying) {
            mInstance.OnError(ePaymentResult.SYSTEM_CANCEL, "", "");
            mInstance.mIsPaying = false;
        }
    }

    /**
     * Re-queries owned in-app purchases; the outcome reaches SdkManager.onRestorePurchaseCallback,
     * not the payment callback.
     */
    public static void RestorePurchase() {
        mInstance.ProcessPurchasesResult();
    }

    /**
     * Looks up one INAPP product and passes the currency code of the first result's one-time offer
     * to SdkManager.onGetCurrency; a failed query is only logged, so no callback is made in that
     * case.
     */
    public static void GetCurrency(final String productId) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        mInstance.mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
                            String currency = productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            SdkManager.log(productId + "查询支付地区成功！" + currency);
                            SdkManager.onGetCurrency(currency);
                        } else {
                            SdkManager.log(productId + "查询支付地区失败！" + billingResult.getDebugMessage() + " code:" + billingResult.getResponseCode());
                        }
                    }
                });
    }

    /**
     * Delegates to ProcessPay only when the connection callback has reported success; otherwise a
     * SERVICE_DISCONNECT error is emitted at once.
     */
    public static void Pay(String itemId, String productId, String roleId, String serverId, String notifyUrl,
                           String orderId) {
        if (mInstance == null) {
            return;
        }
        if (!mInstance.mIsBillingClientConnected) {
            mInstance.OnError(ePaymentResult.SERVICE_DISCONNECT, "尚未连接谷歌支付服务", "");
        } else {
            mInstance.ProcessPay(itemId, productId, roleId, serverId, notifyUrl, orderId);
        }
    }

    /**
     * Consumes every purchase in the latest update whose order id matches, skipping the server
     * report; the callback JSON is empty, so a successful consume sends "" to onPaymentCallback.
     * Purchases without an order id are skipped.
     */
    public static void IgnorePurchase(String orderId) {
        if (mInstance == null) {
            return;
        }
        for (Purchase element : mInstance.mPurchases) {
            if (element.getOrderId() != null && element.getOrderId().equals(orderId)) {
                mInstance.GoogleAckPurchase(element, "");
            }
        }
    }

    /**
     * Wires the purchase listener and enables pending purchases, which is why PENDING states can
     * reach the listener, then starts connecting at once.
     */
    private PaymentManager(Activity activity) {
        mActivity = activity;
        mBillingClient = BillingClient
                .newBuilder(activity)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(mBillingClientStateListener);
        }
    }

    /**
     * Checks readiness, queries the product details, then launches the billing flow from the query
     * callback and records the receipt that ServerAckPurchase needs later.
     */
    private void ProcessPay(final String itemId, String productId, final String roleId, final String serverId, final String notifyUrl,
                            final String orderId) {
        // A second guard alongside the connected flag, reporting BILLING_UNAVAILABLE when the
        // client is not ready.
        if (!mBillingClient.isReady()) {
            OnError(ePaymentResult.BILLING_UNAVAILABLE, "", "");
            return;
        }

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        SdkManager.log("ProcessPay code:" + responseCode + " message:" + debugMessage);

                        // Needs both an OK code and at least one detail; any other result is
                        // mapped to an error code in the else branch.
                        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
                            SdkManager.log("查询价格成功！");
                            // One product is queried, so normally one flow is launched here.
                            for (ProductDetails productDetails : productDetailsList) {
                                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                                // Converts micros to a plain decimal string: 1990000 with scale 6
                                // is 1.990000, which strips to "1.99"; 5000000 becomes "5".
                                String amount = BigDecimal.valueOf(oneTimePurchaseOfferDetails.getPriceAmountMicros(), 6).stripTrailingZeros().toPlainString();
                                String currency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams
                                        .newBuilder()
                                        .setProductDetails(productDetails)
                                        .build());


                                // The role id and order id come back on
                                // Purchase.getAccountIdentifiers, and that is how
                                // ServerAckPurchase finds the matching receipt file.
                                BillingFlowParams billingFlowParams = BillingFlowParams
                                        .newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedAccountId(roleId)
                                        .setObfuscatedProfileId(orderId)
                                        .build();

                                BillingResult launchResult = mInstance.mBillingClient.launchBillingFlow(mInstance.mActivity, billingFlowParams);
                                int launchResponseCode = launchResult.getResponseCode();
                                String launchDebugMessage = launchResult.getDebugMessage();
                                SdkManager.log("launchBillingFlow code:" + launchResponseCode + " message:" + launchDebugMessage);
                                // A failed launch is mapped to an error code, and no timeout or
                                // receipt is created.
                                if (launchResponseCode != BillingClient.BillingResponseCode.OK) {
                                    TransformBillingResponseCode(launchResponseCode, launchDebugMessage);
                                } else {
                                    // After a successful launch, the flag is set, a 60000 ms timer
                                    // is armed that reports SERVICE_TIMEOUT from the timer's own
                                    // thread if no purchased item arrives first, and the receipt
                                    // is saved.
                                    mIsPaying = true;
                                    mPayTimeout = new Timer();
                                    mPayTimeout.schedule(new TimerTask() {
                                        public void run() {
                                            OnError(ePaymentResult.SERVICE_TIMEOUT, "", "");
                                        }
                                    }, 1000 * 60);

                                    //需要用的参数存储到本地文件中
                                    SavePayReceipt(roleId, serverId, currency, itemId, orderId, notifyUrl, amount);
                                }
                            }
                        } else {
                            // A failed detail query is mapped through the same table as a failed
                            // launch.
                            TransformBillingResponseCode(responseCode, debugMessage);
                        }
                    }
                });
    }

    /**
     * Builds a JSON receipt with the time saved, the ids, the notify URL, the currency and the
     * price, and writes it to "<roleId>_<orderId>.dat", so role "r1" and order "o9" give
     * "r1_o9.dat". A JSON error is reported as DEVELOPER_ERROR, but the file is still written with
     * whatever fields were added.
     */
    private void SavePayReceipt(String roleId, String serverId, String currency, String itemId, String orderId, String notifyUrl,
                                String amount) {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", new Date().getTime());
            json.put("roleId", roleId);
            json.put("serverId", serverId);
            json.put("itemId", itemId);
            json.put("orderId", orderId);
            json.put("notifyUrl", notifyUrl);
            json.put("currency", currency);
            json.put("price", amount);
        } catch (JSONException e) {
            OnError(ePaymentResult.DEVELOPER_ERROR, e.getMessage(), "");
        }

        try {
            SaveReceipt(String.format("%s_%s.dat", roleId, orderId), json.toString());
        } catch (Exception e) {
            OnError(ePaymentResult.DEVELOPER_ERROR, e.getMessage(), "");
        }
    }

    /**
     * Reads the receipt from the same Receipt directory path that SaveReceipt writes; a missing
     * file throws FileNotFoundException, an IOException, which ServerAckPurchase reports as
     * RECEIPT_FILE_MISSING.
     */
    private JSONObject LoadPayReceipt(String roleId, String orderId) throws IOException, JSONException {
        String fileName = String.format("%s/%s_%s.dat", mActivity.getDir("Receipt", Context.MODE_PRIVATE).getPath(), roleId, orderId);
        File file = new File(fileName);
        FileInputStream inputStream = new FileInputStream(file);

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        // Lines are joined with newlines; the JSON parser treats them as whitespace.
        StringBuffer sb = new StringBuffer("");
        String line = reader.readLine();
        while (line != null) {
            sb.append(line);
            sb.append("\n");
            line = reader.readLine();
        }
        reader.close();
        SdkManager.log(sb.toString());


        return new JSONObject(sb.toString());
    }

    /**
     * Sends each purchased, unacknowledged item through ServerAckPurchase and reports how many
     * were sent.
     */
    private void ProcessPurchasesResult() {
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP);
        mBillingClient.queryPurchasesAsync(params.build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    int restorePurchaseCount = 0;
                    for (Purchase element : list) {
                        // Non-purchased states such as pending are only logged and are not
                        // counted.
                        if (element.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!element.isAcknowledged()) {
                                ServerAckPurchase(element);
                                // The count is the number of reports started, not the number
                                // delivered, because each report finishes later on its own thread.
                                ++restorePurchaseCount;
                            }
                        } else {
                            SdkManager.log("purchase " + element.getOrderId() + " state:" + element.getPurchaseState());
                        }
                    }

                    try {
                        SdkManager.log("restorePurchaseCount:" + restorePurchaseCount);
                        JSONObject json = new JSONObject();
                        // Success sends {"count": n}; n is 0 when nothing was waiting.
                        json.put("count", restorePurchaseCount);
                        SdkManager.onRestorePurchaseCallback(json.toString());
                    } catch (JSONException e) {
                        SdkManager.log(e.toString());
                        SdkManager.onRestorePurchaseCallback("");
                    }
                } else {
                    // A failed query sends an errorCode and errorMsg pair instead of a count.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("errorCode", ePaymentResult.QUERY_PURCHASE_FAILED.GetCode());
                        json.put("errorMsg", "查询支付失败");
                        SdkManager.onRestorePurchaseCallback(json.toString());
                    } catch (JSONException e) {
                        SdkManager.log(e.toString());
                        SdkManager.onRestorePurchaseCallback("");
                    }
                }
            }
        });
    }

    /**
     * Matches a purchase to its saved receipt, reports it to the game server, and consumes it only
     * after the server accepts.
     */
    private void ServerAckPurchase(final Purchase purchase) {
        final String roleId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        final String orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        SdkManager.log("ServerAckPurchase:" + orderId + ":" + roleId);
        try {
            JSONObject jsonObject = LoadPayReceipt(roleId, orderId);
            // The receipt must hold the same role and order ids as the purchase; if it does not,
            // RECEIPT_FILE_ERROR is reported and nothing is sent.
            if (roleId.equals(jsonObject.getString("roleId")) && orderId.equals(jsonObject.getString("orderId"))) {
                final String serverId = jsonObject.getString("serverId");
                final String itemId = jsonObject.getString("itemId");
                final String notifyUrl = jsonObject.getString("notifyUrl");
                final String currency = jsonObject.getString("currency");
                final String price = jsonObject.getString("price");
                // HttpUtils.post returns the response body directly, so the request runs on a new
                // thread and the calling thread is not held up.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap<String, String> params = new HashMap<>();
                                    String timestamp = "" + new Date().getTime();
                                    params.put("itemId", itemId);
                                    params.put("roleId", roleId);
                                    params.put("orderId", orderId);
                                    params.put("serverId", serverId);
                                    params.put("timestamp", timestamp);
                                    params.put("token", purchase.getPurchaseToken());
                                    params.put("original_data", purchase.getOriginalJson());
                                    params.put("google_signature", purchase.getSignature());
                                    // The signature covers roleId + serverId + orderId + timestamp
                                    // in that order, so the receiving server must rebuild the
                                    // string the same way.
                                    String signed = Md5Utils.sign(roleId + serverId + orderId + timestamp, "YOUR_SIGN_KEY");
                                    params.put("signed", signed);
                                    SdkManager.log(notifyUrl);
                                    String result = HttpUtils.post(notifyUrl, params);
                                    SdkManager.log(result);

                                    // The response must be JSON with an integer err_no; a body
                                    // that is not JSON or lacks the field throws and is reported
                                    // as DELIVER_FAILED with the purchase's order id.
                                    JSONObject jsonObject = new JSONObject(result);
                                    int err_no = jsonObject.getInt("err_no");
                                    if (err_no == 0) {
                                        //上报成功，消耗谷歌订单
                                        JSONObject json = new JSONObject();
                                        // This success JSON is built from the receipt values and
                                        // reaches onPaymentCallback only after the consume
                                        // succeeds.
                                        json.put("itemId", itemId);
                                        json.put("roleId", roleId);
                                        json.put("amount", price);
                                        json.put("currency", currency);
                                        GoogleAckPurchase(purchase, json.toString());
                                    } else {
                                        //上报失败
                                        OnError(ePaymentResult.DELIVER_FAILED, "支付确认失败!", purchase.getOrderId());
                                    }
                                } catch (Exception e) {
                                    OnError(ePaymentResult.DELIVER_FAILED, e.toString(), purchase.getOrderId());
                                }
                            }
                        }).start();

            } else {
                // A receipt whose ids do not match is reported as RECEIPT_FILE_ERROR with the
                // order id taken from the purchase.
                OnError(ePaymentResult.RECEIPT_FILE_ERROR, "", orderId);
            }
        } catch (JSONException e) {
            // A receipt that cannot be parsed, or lacks a field, is reported as
            // RECEIPT_FILE_ERROR.
            OnError(ePaymentResult.RECEIPT_FILE_ERROR, "", orderId);
        } catch (IOException e) {
            //no file
            OnError(ePaymentResult.RECEIPT_FILE_MISSING, "", orderId);
        }
    }

    /**
     * Consumes the purchase rather than only acknowledging it, so the same product can be bought
     * again; on success it forwards callbackJson, otherwise it maps the code to an error.
     */
    private void GoogleAckPurchase(final Purchase purchase, final String callbackJson) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mInstance.mBillingClient.consumeAsync(
                consumeParams,
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        SdkManager.log("GoogleAckPurchase code:" + responseCode + " message:" + debugMessage);
                        switch (responseCode) {
                            case BillingClient.BillingResponseCode.OK:
                                //通知成功
                                SdkManager.log("确认支付成功!");
                                SdkManager.onPaymentCallback(callbackJson);
                                break;
                            default:
                                //通知失败
                                TransformBillingResponseCode(responseCode, debugMessage);
                                break;
                        }
                    }
                });
    }

    /**
     * Maps billing response codes to SDK error results using the same table as the purchase
     * listener, minus OK; unlisted codes become SERVICE_ERROR.
     */
    private void TransformBillingResponseCode(int responseCode, String debugMessage) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                mInstance.OnError(ePaymentResult.PURCHASE_USER_CANCEL, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                mInstance.OnError(ePaymentResult.LAST_ORDER_NOT_COMPLETE, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                mInstance.OnError(ePaymentResult.DEVELOPER_ERROR, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                mInstance.OnError(ePaymentResult.SERVICE_DISCONNECT, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                mInstance.OnError(ePaymentResult.PRODUCT_UNAVAILABLE, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                mInstance.OnError(ePaymentResult.NOT_SUPPORT, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                mInstance.OnError(ePaymentResult.SERVICE_TIMEOUT, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                mInstance.OnError(ePaymentResult.SERVICE_UNAVAILABLE, debugMessage, "");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                mInstance.OnError(ePaymentResult.BILLING_UNAVAILABLE, debugMessage, "");
                break;
            default:
                mInstance.OnError(ePaymentResult.SERVICE_ERROR, debugMessage, "");
                break;
        }
    }

    /**
     * Called from billing callbacks, the timer thread and the report thread; it cancels the
     * timeout first so a pending timer cannot later send a second error for the same payment.
     */
    private void OnError(ePaymentResult result, String msg, String orderId) {
        if (mPayTimeout != null) {
            mPayTimeout.cancel();
            mPayTimeout = null;
        }

        SdkManager.log("On Purchase Error " + result + " message:" + msg);
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", result.GetCode());
            json.put("errorMsg", msg);
            // Callers pass the literal "" when no order id applies, and in that case the field is
            // left out.
            if (orderId != "") {
                json.put("orderId", orderId);
            }
            SdkManager.onPaymentCallback(json.toString());
        } catch (JSONException e) {
            SdkManager.log(e.toString());
            // If the error JSON cannot be built, an empty string is still sent so the caller
            // always gets a callback.
            SdkManager.onPaymentCallback("");
        }
    }

    /**
     * Writes data to the Receipt directory, replacing any file with the same name; getDir already
     * creates the directory, so mkdir only matters if it is missing.
     */
    private void SaveReceipt(String name, String data) throws IOException {
        File directory = mActivity.getDir("Receipt", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        String fileName = String.format("%s/%s", directory.getPath(), name);
        SdkManager.log(fileName);
        File newFile = new File(fileName);
        FileOutputStream outputStream = new FileOutputStream(newFile);

        // Encodes with the platform default charset; LoadPayReceipt decodes with the same default.
        byte[] buff = data.getBytes();
        outputStream.write(buff);
        outputStream.flush();
        outputStream.close();
    }

}
