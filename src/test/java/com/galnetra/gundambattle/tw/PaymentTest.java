/*
 * Runs purchases against a loopback HTTP server that plays the game server confirming orders,
 * while BillingClient's static setters decide the store's answers. Setup starts the server, adds
 * gem_pack_1 and sends Init. pay then sends a Payment event whose order points at the server.
 * Results are read with awaitMessage, which polls, because they may arrive from another thread.
 * The server records each posted form field in posted and replies with answer, so a test can make
 * it refuse delivery with a nonzero err_no.
 */
package com.galnetra.gundambattle.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.solmera.google_pay.PaymentManager;
import com.solmera.sdk.SdkManager;
import com.solmera.sdk.ePaymentResult;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PaymentTest extends GameTest {
    private HttpServer server;
    /**
     * The server's reply: err_no 0 accepts delivery, and tests that set it to 1 expect
     * DELIVER_FAILED.
     */
    private String answer = "{\"err_no\":0}";
    /**
     * Holds the fields of the latest post and is written on the server's thread; a later post
     * overwrites the same keys, so tests clear it to prove that a fresh post arrived.
     */
    private final Map<String, String> posted = new HashMap<>();

    /** The game server that confirms purchases, on loopback. */
    @Before
    public void startServerAndInit() throws Exception {
        // Port 0 lets the system choose a free port, which pay reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notify", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                // Limit 2 keeps any '=' inside a value as part of that value.
                String[] kv = pair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The tests expect 150000000 to be reported as amount "150" and 990000 as "0.99", a factor
        // of one million.
        BillingClient.addProduct("gem_pack_1", 150000000L, "TWD");
        send("Init", "{}");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void pay(String productId) throws Exception {
        // The order travels as a JSON string inside the event's "object" field, not as a nested
        // object.
        JSONObject order = new JSONObject().put("product_id", productId).put("order_id", "ORD-1")
                .put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/notify");
        JSONObject event = new JSONObject().put("serverId", "3").put("roleId", "1001")
                .put("itemId", "gems").put("object", order.toString());
        // Calls sendEvent directly without idling the looper, so results are collected with
        // awaitMessage.
        SdkManager.sendEvent("Payment", event.toString());
    }

    private static int errorCode() throws Exception {
        return awaitMessage("OnPaymentCallback").getInt("errorCode");
    }

    @Test
    public void unpaidStoreCancels() throws Exception {
        pay("gem_pack_1");
        assertEquals(ePaymentResult.PURCHASE_USER_CANCEL.GetCode(), errorCode());
    }

    @Test
    public void paidPurchaseIsConfirmedByTheServerThenConsumed() throws Exception {
        BillingClient.setPaid(true);
        pay("gem_pack_1");

        JSONObject paid = awaitMessage("OnPaymentCallback");
        assertEquals("gems", paid.getString("itemId"));
        assertEquals("1001", paid.getString("roleId"));
        assertEquals("150", paid.getString("amount"));
        assertEquals("TWD", paid.getString("currency"));
        // The receipt is stored as roleId_orderId.dat, here 1001_ORD-1.dat, in the app's Receipt
        // directory.
        assertTrue(new File(activity.getDir("Receipt", 0), "1001_ORD-1.dat").exists());
        assertEquals("ORD-1", posted.get("orderId"));
        assertEquals("3", posted.get("serverId"));
        // Rebuilds the expected signature from roleId, serverId and orderId ("1001"+"3"+"ORD-1"
        // gives "10013ORD-1"), then the posted timestamp and the key, hashed with MD5. %032x keeps
        // leading zeros, so the result matches a 32-digit hex string.
        String signed = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                ("10013ORD-1" + posted.get("timestamp") + "YOUR_SIGN_KEY").getBytes(StandardCharsets.UTF_8))));
        assertEquals(signed, posted.get("signed"));

        send("RestorePurchase", "{}");
        // The confirmed purchase has been consumed, so restoring finds none.
        assertEquals(0, awaitMessage("OnRestorePurchaseCallback").getInt("count"));
    }

    @Test
    public void fractionalPriceIsReportedInFull() throws Exception {
        BillingClient.addProduct("gem_pack_small", 990000L, "TWD");
        BillingClient.setPaid(true);
        pay("gem_pack_small");
        assertEquals("0.99", awaitMessage("OnPaymentCallback").getString("amount"));
    }

    @Test
    public void refusedDeliveryReportsTheOrderThenRestoreDeliversItAgain() throws Exception {
        answer = "{\"err_no\":1}";
        BillingClient.setPaid(true);
        pay("gem_pack_1");

        JSONObject failed = awaitMessage("OnPaymentCallback");
        assertEquals(ePaymentResult.DELIVER_FAILED.GetCode(), failed.getInt("errorCode"));
        // The failure reports the store's order id, which starts with "GPA.", rather than the
        // game's ORD-1.
        assertTrue(failed.getString("orderId").startsWith("GPA."));

        // Cleared so the check below proves that the restore posted again.
        posted.clear();
        send("RestorePurchase", "{}");
        assertEquals(1, awaitMessage("OnRestorePurchaseCallback").getInt("count"));
        awaitMessage("OnPaymentCallback", 2);
        assertEquals("ORD-1", posted.get("orderId"));
    }

    @Test
    public void ignoredPurchaseIsConsumed() throws Exception {
        // Ignoring an unknown order id first must change nothing.
        send("IgnorePurchase", "{\"orderId\":\"GPA.none\"}");
        answer = "{\"err_no\":1}";
        BillingClient.setPaid(true);
        pay("gem_pack_1");
        String orderId = awaitMessage("OnPaymentCallback").getString("orderId");

        send("IgnorePurchase", new JSONObject().put("orderId", orderId).toString());
        send("RestorePurchase", "{}");
        // After its order is ignored, the refused purchase no longer appears on restore.
        assertEquals(0, awaitMessage("OnRestorePurchaseCallback").getInt("count"));
    }

    @Test
    public void unknownProductEndsInAnError() throws Exception {
        pay("no_such_product");
        assertEquals(ePaymentResult.SERVICE_ERROR.GetCode(), errorCode());
    }

    @Test
    public void missingKeyPaysNothing() throws Exception {
        SdkManager.sendEvent("Payment", "{\"serverId\":\"3\",\"itemId\":\"gems\",\"object\":\"{}\"}");
        // No message is awaited here, so a fixed pause lets any late callback arrive before the
        // test asserts that none did.
        Thread.sleep(200);
        assertTrue(messages("OnPaymentCallback").isEmpty());
        // roleId is missing, so the listener's JSONException is logged by sendEvent and no
        // purchase starts.
        assertTrue(ShadowLog.getLogsForTag("SdkManager").toString().contains("event Payment failed"));
    }

    @Test
    public void backToTheGameWhilePayingIsASystemCancel() throws Exception {
        pay("gem_pack_1");
        // Returning to the activity while the purchase is pending is expected to be reported as
        // SYSTEM_CANCEL.
        controller.pause().resume();
        assertEquals(ePaymentResult.SYSTEM_CANCEL.GetCode(), errorCode());
    }

    @Test
    public void currencyOfAKnownProductOnly() throws Exception {
        send("GetCurrency", "{\"productId\":\"no_such_product\"}");
        // An unknown product sends no currency message at all.
        assertTrue(messages("OnGetCurrency").isEmpty());
        send("GetCurrency", "{\"productId\":\"gem_pack_1\"}");
        assertEquals("TWD", awaitMessage("OnGetCurrency").getString("currency"));
    }

    @Test
    public void destroyEndsTheConnection() throws Exception {
        // Reads the private singleton and its billing client by reflection, so renaming those
        // fields breaks this test.
        Field instance = PaymentManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        Field client = PaymentManager.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        BillingClient billing = (BillingClient) client.get(instance.get(null));
        assertTrue(billing.isReady());

        PaymentManager.OnDestroy();
        assertFalse(billing.isReady());
    }
}
