/*
 * Checks start-up and the SdkManager events that involve neither payment nor binding. It covers
 * the settings the launch leaves in SdkManager's fields, Init reporting them back in OnInitSucc,
 * bad input stopping before the game, the store page for OpenComment, and gamepad reporting. Each
 * test starts from the fresh activity and empty message list that GameTest prepares.
 */
package com.galnetra.gundambattle.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.net.Uri;
import android.view.InputDevice;

import com.solmera.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class AppTest extends GameTest {
    @Test
    public void startSetsTheSdkSettingsAndShowsTheGame() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.findViewById(android.R.id.content) != null);
        // Launch is expected to change hasUi from its default true to false and to set the channel
        // and pay platform.
        assertFalse(SdkManager.hasUi);
        assertEquals("THCN", SdkManager.channelId);
        assertEquals("googleplay", SdkManager.payPlatform);
        assertEquals("Gundam Battle", activity.getString(R.string.app_name));
    }

    @Test
    public void initConnectsBillingThenTellsTheGame() throws Exception {
        send("Init", "{}");

        JSONObject init = new JSONObject(messages("OnInitSucc").get(0));
        assertFalse(init.getBoolean("hasUi"));
        assertEquals("THCN", init.getString("channelId"));
        assertEquals("googleplay", init.getString("payPlatform"));
        // Billing setup is checked only through the log, by a SdkManager line starting with
        // "BillingClient".
        assertTrue(ShadowLog.getLogsForTag("SdkManager").stream()
                .anyMatch(log -> log.msg.startsWith("BillingClient")));
    }

    @Test
    public void uninitUnknownNamesBadJsonAndMissingKeysGoNoFurther() {
        // Each of these four events must send nothing: Uninit, a misspelled name, unparsable JSON,
        // and GetCurrency without productId, whose JSONException sendEvent logs as failed.
        send("Uninit", "{}");
        send("Initt", "{}");
        send("Init", "not json");
        send("GetCurrency", "{}");

        assertTrue(UnityPlayer.sentMessages.isEmpty());
        String logs = ShadowLog.getLogsForTag("SdkManager").toString();
        assertTrue(logs.contains("unknown event: Initt"));
        assertTrue(logs.contains("event Init has bad json"));
        assertTrue(logs.contains("event GetCurrency failed: org.json.JSONException"));
    }

    @Test
    public void openCommentStartsTheStorePage() {
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.galnetra.gundambattle.tw"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for this exact view intent so that it resolves; without one, the
        // next test shows the app falling back to a toast.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        send("OpenComment", "{}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories, and ignores extras.
        assertTrue(view.filterEquals(started));
    }

    @Test
    public void openCommentWithoutABrowserShowsAToast() {
        send("OpenComment", "{}");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No web browser!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gamepadChangesReachTheGameOnlyWhileRegistered() throws Exception {
        InputManager inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(7)
                .setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
        shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(8)
                .setName("keys").setSources(InputDevice.SOURCE_KEYBOARD).build());

        send("RegisterGamepad", "{}");
        // Device 8 is a keyboard, so its addition sends nothing. Device 7's addition and removal
        // send two messages, and its addition after unregistering sends none, which gives the
        // expected count of 2.
        deviceEvent(1, 8);
        deviceEvent(1, 7);
        deviceEvent(2, 7);
        send("UnregisterGamePad", "{}");
        deviceEvent(1, 7);

        assertEquals(2, messages("OnGamepadChanged").size());
        JSONObject added = new JSONObject(messages("OnGamepadChanged").get(0));
        assertEquals(7, added.getInt("deviceId"));
        assertTrue(added.getBoolean("connected"));
        assertFalse(new JSONObject(messages("OnGamepadChanged").get(1)).getBoolean("connected"));
    }

    /** The framework tells its registered listeners: 1 a device added, 2 removed. */
    private static void deviceEvent(int what, int deviceId) throws Exception {
        Method send = InputManagerGlobal.class.getDeclaredMethod("sendMessageToInputDeviceListenersLocked",
                int.class, int.class);
        send.setAccessible(true);
        // Reaches a private framework method by reflection to simulate the device event; idling
        // the main looper then runs any callback the delivery posted.
        send.invoke(InputManagerGlobal.getInstance(), what, deviceId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
