package com.solmera.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between the game's scripts and the Java side: the scripts send events through
 * {@link #sendEvent}, the listeners answer through the on... calls, each one message to the
 * game's receiving object.
 */
public class SdkManager {
    private static final String TAG = "SdkManager";
    /** The game object whose scripts receive the answers. */
    private static final String GAME_OBJECT = "SdkManager";

    // Set by the activity after its onCreate; read when the game is told that init succeeded.
    public static boolean hasUi = true;
    public static String channelId = "";
    public static String payPlatform = "";

    public enum Event {
        Init,
        Uninit,
        Payment,
        RestorePurchase,
        IgnorePurchase,
        GetCurrency,
        OpenComment,
        RegisterGamepad,
        UnregisterGamePad,
        LoginForBinding,
        LogoutForUnbinding,
        UnlockAchievement,
    }

    public interface EventListener {
        void handleEvent(Event event, JSONObject object) throws JSONException;
    }

    private static final Map<Event, List<EventListener>> sListeners = new EnumMap<>(Event.class);

    public static synchronized void registerEvent(Event event, EventListener listener) {
        List<EventListener> listeners = sListeners.get(event);
        if (listeners == null) {
            listeners = new ArrayList<>();
            sListeners.put(event, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterEvent(Event event, EventListener listener) {
        List<EventListener> listeners = sListeners.get(event);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Called by the game's scripts: hands the event and its JSON to every listener registered for
     * it. An unknown name, JSON that doesn't parse or a listener's JSONException is logged.
     */
    public static void sendEvent(String eventName, String json) {
        log("sendEvent " + eventName + " " + json);
        Event event;
        JSONObject object;
        try {
            event = Event.valueOf(eventName);
        } catch (IllegalArgumentException e) {
            log("unknown event: " + eventName);
            return;
        }
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            log("event " + eventName + " has bad json: " + e);
            return;
        }

        List<EventListener> listeners;
        synchronized (SdkManager.class) {
            List<EventListener> registered = sListeners.get(event);
            listeners = registered == null ? new ArrayList<EventListener>() : new ArrayList<>(registered);
        }
        for (EventListener listener : listeners) {
            try {
                listener.handleEvent(event, object);
            } catch (JSONException e) {
                log("event " + eventName + " failed: " + e);
            }
        }
    }

    public static void onInitSucc() {
        sendMessage("OnInitSucc", "hasUi", hasUi, "channelId", channelId, "payPlatform", payPlatform);
    }

    public static void onGetCurrency(String currency) {
        sendMessage("OnGetCurrency", "currency", currency);
    }

    public static void onPaymentCallback(String json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPaymentCallback", json);
    }

    public static void onRestorePurchaseCallback(String json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRestorePurchaseCallback", json);
    }

    public static void onLoginForBindingSucc(eAccountSystem accountSystem, String id, String token) {
        sendMessage("OnLoginForBindingSucc", "accountSystem", accountSystem.GetCode(), "id", id, "token", token);
    }

    public static void onLoginForBindingFailed(String reason) {
        sendMessage("OnLoginForBindingFailed", "reason", reason);
    }

    public static void onLogoutForUnbindingSucc() {
        sendMessage("OnLogoutForUnbindingSucc");
    }

    /** A gamepad or joystick connected, or an input device disconnected. */
    public static void onGamepadChanged(int deviceId, boolean connected) {
        sendMessage("OnGamepadChanged", "deviceId", deviceId, "connected", connected);
    }

    /** Sends the game a JSON object made of the given key and value pairs. */
    private static void sendMessage(String method, Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            log(e.toString());
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json.toString());
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void showToastTips(final String message) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
