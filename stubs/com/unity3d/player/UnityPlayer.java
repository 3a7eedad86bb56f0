// Stand-in for the Unity engine's UnityPlayer: the engine is not rebuilt here; see README.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's view. Messages to the game's scripts arrive in UnitySendMessage: each is printed and
 * kept in {@link #sentMessages} as {gameObject, method, message}.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
