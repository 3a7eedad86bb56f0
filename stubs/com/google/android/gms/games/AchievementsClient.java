// Stand-in for Play services' AchievementsClient: the library is not on Maven Central; see README.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlocks stay in memory rather than reaching Play Games; getUnlockedAchievements exists only
 * here.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Set<String> unlocked = new LinkedHashSet<>();

    AchievementsClient() {
    }

    public synchronized void unlock(String id) {
        unlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public synchronized Set<String> getUnlockedAchievements() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(unlocked));
    }
}
