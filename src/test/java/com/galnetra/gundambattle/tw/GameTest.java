package com.galnetra.gundambattle.tw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.solmera.google_pay.PaymentManager;
import com.solmera.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Launches MainActivity as the app does, and plays the game's side through SdkManager. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Statics outlive a test under Robolectric: drop this test's listeners, billing and store. */
    @After
    public void reset() throws Exception {
        PaymentManager.OnDestroy();
        BillingClient.reset();
        Field listeners = SdkManager.class.getDeclaredField("sListeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(null)).clear();
    }

    /** The game's script sends an event; what the app posts to the main thread then runs. */
    protected static void send(String event, String json) {
        SdkManager.sendEvent(event, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages the game received for a method, in order. */
    protected static List<String> messages(String method) {
        List<String> found = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                if (message[1].equals(method)) {
                    found.add(message[2]);
                }
            }
        }
        return found;
    }

    /** Waits, boundedly, for the game's first message for a method, sent from any thread. */
    protected static JSONObject awaitMessage(String method) throws Exception {
        return awaitMessage(method, 1);
    }

    /** Waits, boundedly, for the game's count-th message for a method, sent from any thread. */
    protected static JSONObject awaitMessage(String method, int count) throws Exception {
        for (int i = 0; i < 100 && messages(method).size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no " + method + " message " + count, messages(method).size() >= count);
        return new JSONObject(messages(method).get(count - 1));
    }
}
