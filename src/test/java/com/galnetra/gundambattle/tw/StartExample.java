/*
 * Runs on the JVM under Robolectric: MainActivity is set up through its lifecycle, then each
 * non-blank line of the events file goes to SdkManager.sendEvent. After each line the main looper
 * is idled, so work posted there, such as BillingClient's purchase callback, finishes before the
 * next line is sent and before toasts are counted.
 */
package com.galnetra.gundambattle.tw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmera.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches MainActivity and plays the game's scripts from a file of events, one event
 * name and its JSON per line. Run with: mvn test -Dtest=StartExample -Devents=examples/events.txt
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        String events = System.getProperty("events", "examples/events.txt");
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(events), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The split happens only at the first run of whitespace: "buy {"id": 1}" gives the
            // name "buy" and the JSON "{"id": 1}" with its inner space kept, while a bare name
            // gives one element and so an empty JSON string.
            String[] nameAndJson = line.trim().split("\\s+", 2);
            SdkManager.sendEvent(nameAndJson[0], nameAndJson.length > 1 ? nameAndJson[1] : "");
            shadowOf(Looper.getMainLooper()).idle();
            // Only the toast count is compared, so if one event shows two toasts, only the latest
            // text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
