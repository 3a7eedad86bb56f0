/*
 * Unity-based activity that calls the InitSdk hook right after super.onCreate has created the
 * player. On request it listens for input devices and reports gamepad or joystick connections, and
 * every device removal, to the game through SdkManager. registerGamepad and unregisterGamepad
 * share mInputDeviceListener, whose null state marks whether a listener is registered, so
 * repeating either call does nothing.
 */
package com.solmera.sdk;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.view.InputDevice;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: once the player exists it runs InitSdk, where a subclass creates its SDK
 * listeners, and it tells the game about gamepads while they are registered.
 */
public class GameActivity extends UnityPlayerActivity {
    /**
     * Non-null exactly while a listener is registered with the InputManager.
     */
    private InputManager.InputDeviceListener mInputDeviceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitSdk();
    }

    public void InitSdk() {
        SdkManager.log("InitSdk");
    }

    public void registerGamepad() {
        if (mInputDeviceListener != null) {
            return;
        }
        mInputDeviceListener = new InputManager.InputDeviceListener() {
            @Override
            public void onInputDeviceAdded(int deviceId) {
                InputDevice device = InputDevice.getDevice(deviceId);
                // getDevice can return null, and other sources are filtered out, so a keyboard
                // (device 8 in the tests) produces no message.
                if (device != null && (device.supportsSource(InputDevice.SOURCE_GAMEPAD)
                        || device.supportsSource(InputDevice.SOURCE_JOYSTICK))) {
                    SdkManager.onGamepadChanged(deviceId, true);
                }
            }

            @Override
            public void onInputDeviceRemoved(int deviceId) {
                // There is no source check here, so removing any input device, not only a gamepad,
                // sends connected=false.
                SdkManager.onGamepadChanged(deviceId, false);
            }

            @Override
            public void onInputDeviceChanged(int deviceId) {
            }
        };
        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        // A null handler delivers the callbacks on the calling thread's looper.
        inputManager.registerInputDeviceListener(mInputDeviceListener, null);
        SdkManager.log("gamepad registered");
    }

    public void unregisterGamepad() {
        if (mInputDeviceListener == null) {
            return;
        }
        InputManager inputManager = (InputManager) getSystemService(Context.INPUT_SERVICE);
        inputManager.unregisterInputDeviceListener(mInputDeviceListener);
        // Cleared so a later registerGamepad creates and registers a fresh listener.
        mInputDeviceListener = null;
        SdkManager.log("gamepad unregistered");
    }
}
