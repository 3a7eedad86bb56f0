// Stand-in for Play services' PlayGames: the library is not on Maven Central; see README.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class PlayGames {
    private static final Map<Activity, AchievementsClient> CLIENTS = new WeakHashMap<>();

    private PlayGames() {
    }

    public static synchronized AchievementsClient getAchievementsClient(Activity activity) {
        return CLIENTS.computeIfAbsent(activity, a -> new AchievementsClient());
    }
}
