/*
 * Connects SDK events to Google Play payment calls, gamepad toggling and a store-page link for the
 * Unity game activity. The constructor subscribes this instance to nine event types, and
 * handleEvent then routes each incoming event with its JSON payload to PaymentManager, the
 * activity or onOpenComment. Payment payloads are unpacked in two stages before the purchase
 * starts. onResume is a separate entry point that forwards the activity's resume to
 * PaymentManager.
 */
package com.galnetra.gundambattle.tw;

import android.content.Intent;
import android.net.Uri;

import com.solmera.google_pay.PaymentManager;
import com.solmera.sdk.GameActivity;
import com.solmera.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleListener implements SdkManager.EventListener {
    private GameActivity mActivity;

    public BattleListener(GameActivity activity) {
        mActivity = activity;

        // Subscribing happens as soon as the object is built, so later SDK events reach
        // handleEvent without any further setup call.
        SdkManager.registerEvent(SdkManager.Event.Init, this);
        SdkManager.registerEvent(SdkManager.Event.Uninit, this);
        SdkManager.registerEvent(SdkManager.Event.Payment, this);
        SdkManager.registerEvent(SdkManager.Event.RestorePurchase, this);
        SdkManager.registerEvent(SdkManager.Event.IgnorePurchase, this);
        SdkManager.registerEvent(SdkManager.Event.GetCurrency, this);
        SdkManager.registerEvent(SdkManager.Event.OpenComment, this);
        SdkManager.registerEvent(SdkManager.Event.RegisterGamepad, this);
        SdkManager.registerEvent(SdkManager.Event.UnregisterGamePad, this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Unregisters the same nine events that the constructor registered, so the two lists must
        // be kept in step.
        SdkManager.unregisterEvent(SdkManager.Event.Init, this);
        SdkManager.unregisterEvent(SdkManager.Event.Uninit, this);
        SdkManager.unregisterEvent(SdkManager.Event.Payment, this);
        SdkManager.unregisterEvent(SdkManager.Event.RestorePurchase, this);
        SdkManager.unregisterEvent(SdkManager.Event.IgnorePurchase, this);
        SdkManager.unregisterEvent(SdkManager.Event.GetCurrency, this);
        SdkManager.unregisterEvent(SdkManager.Event.OpenComment, this);
        SdkManager.unregisterEvent(SdkManager.Event.RegisterGamepad, this);
        SdkManager.unregisterEvent(SdkManager.Event.UnregisterGamePad, this);
    }

    @Override
    public void handleEvent(SdkManager.Event event, JSONObject object) throws JSONException {
        // An event with no matching case, such as Uninit, leaves this switch without doing
        // anything.
        switch (event) {
            case Init:
                // Payments are initialized before success is reported, so the SDK only sees a
                // successful init once PaymentManager has been set up.
                PaymentManager.Initialize(mActivity);
                SdkManager.onInitSucc();
                break;

            case RestorePurchase:
                PaymentManager.RestorePurchase();
                break;

            case GetCurrency:
                // getString throws JSONException when the key is absent, and that exception
                // propagates out of handleEvent to the caller.
                String productId = object.getString("productId");
                PaymentManager.GetCurrency(productId);
                break;

            case IgnorePurchase:
                String orderId = object.getString("orderId");
                PaymentManager.IgnorePurchase(orderId);
                break;

            case Payment:
                onPayment(object);
                break;

            case OpenComment:
                onOpenComment();
                break;
            case RegisterGamepad:
                mActivity.registerGamepad();
                break;
            case UnregisterGamePad:
                mActivity.unregisterGamepad();
                break;
        }
    }

    private void onOpenComment() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is built from the running package name, so a package named p opens the store
        // page ending in id=p.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
        // resolveActivity returns null when no installed app can handle the view intent, and in
        // that case a toast is shown instead of starting an activity.
        if (intent.resolveActivity(UnityPlayer.currentActivity.getPackageManager()) != null) {
            UnityPlayer.currentActivity.startActivity(intent);
        } else {
            SdkManager.showToastTips("No web browser!");
        }
    }

    private void onPayment(JSONObject object) throws JSONException {
        SdkManager.log(object.toString());

        String serverId = object.getString("serverId");
        String roleId = object.getString("roleId");
        String itemId = object.getString("itemId");
        // The value under "object" is itself a JSON string, so it is parsed again to read the
        // product, order and notify URL fields.
        String jsonStr = object.getString("object");

        JSONObject productObject = new JSONObject(jsonStr);
        String productId = productObject.getString("product_id");
        String orderId = productObject.getString("order_id");
        String notifyUrl = productObject.getString("url");

        // A missing key throws before this call, so Pay never runs with partial fields.
        PaymentManager.Pay(itemId, productId, roleId, serverId, notifyUrl, orderId);
    }


    /**
     * Nothing in this class calls this method, so whoever owns the listener has to invoke it on
     * resume.
     */
    public void onResume() {
        PaymentManager.OnResume();
    }
}
