/*
 * Drives account binding through the launched activity. A LoginForBinding event must start exactly
 * one screen for result, the test answers that screen with a result code and extras, and then the
 * game's messages are checked. Google and Facebook are covered separately for success, cancel,
 * error and logout, plus achievements through the Google listener. A cancel must send nothing, an
 * error must send its reason, and logout must clear the signed-in state and send one
 * OnLogoutForUnbindingSucc.
 */
package com.galnetra.gundambattle.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.solmera.google_signin.GoogleSignInListener;
import com.solmera.sdk.eAccountSystem;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

public class AccountBindingTest extends GameTest {
    /**
     * Built from GetCode, so the payloads follow the enum: GOOGLE becomes {"accountSystem":1}.
     */
    private static final String GOOGLE = "{\"accountSystem\":" + eAccountSystem.GOOGLE.GetCode() + "}";
    private static final String FACEBOOK = "{\"accountSystem\":" + eAccountSystem.FACEBOOK.GetCode() + "}";

    /** Sends the event and returns the one screen it started for result. */
    private ShadowActivity.IntentForResult login(String accountSystem) {
        send("LoginForBinding", accountSystem);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Asserting that no second start exists catches a login that opens more than one screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        return started;
    }

    private void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        // Hands the result to the activity as if the started screen had finished with it.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    private static void assertBound(eAccountSystem system, String id, String token) throws Exception {
        // Reads only the first success message; each test begins with the empty message list that
        // GameTest's setup leaves.
        JSONObject bound = new JSONObject(messages("OnLoginForBindingSucc").get(0));
        assertEquals(system.GetCode(), bound.getInt("accountSystem"));
        assertEquals(id, bound.getString("id"));
        assertEquals(token, bound.getString("token"));
    }

    @Test
    public void googleAccountIsBound() throws Exception {
        ShadowActivity.IntentForResult started = login(GOOGLE);
        // The test expects Google sign-in to be started with request code 9001.
        assertEquals(9001, started.requestCode);

        answer(started, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));

        assertBound(eAccountSystem.GOOGLE, "g-42", "g-token");
    }

    @Test
    public void googleFailureTellsTheReasonAndCancelTellsNothing() {
        answer(login(GOOGLE), Activity.RESULT_CANCELED, null);
        // A cancelled Google result must send no message at all, neither success nor failure.
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        // A status code in the extras makes a RESULT_OK answer a failure; the test expects 12500
        // to reach the game as reason SIGN_IN_FAILED.
        answer(login(GOOGLE), Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 12500));
        assertEquals("{\"reason\":\"SIGN_IN_FAILED\"}", messages("OnLoginForBindingFailed").get(0));
    }

    @Test
    public void googleLogoutSignsOut() {
        answer(login(GOOGLE), Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));

        send("LogoutForUnbinding", GOOGLE);

        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals(1, messages("OnLogoutForUnbindingSucc").size());
    }

    @Test
    public void achievementIsUnlockedAndShown() throws Exception {
        send("UnlockAchievement", "{\"eventId\":\"first_win\"}");
        AchievementsClient achievements = PlayGames.getAchievementsClient(activity);
        assertTrue(achievements.getUnlockedAchievements().contains("first_win"));

        // Reads MainActivity's private listener by reflection, so renaming that field breaks this
        // test.
        Field listener = MainActivity.class.getDeclaredField("mGoogleSignInListener");
        listener.setAccessible(true);
        ((GoogleSignInListener) listener.get(activity)).showAchievements();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9003, shown.requestCode);
        answer(shown, Activity.RESULT_OK, null);
        // Finishing the achievements screen must not send the game anything.
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void facebookAccountIsBound() throws Exception {
        ShadowActivity.IntentForResult started = login(FACEBOOK);
        // Facebook login is expected to use LoginManager's own request code.
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, started.requestCode);

        answer(started, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-7").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));

        assertBound(eAccountSystem.FACEBOOK, "fb-7", "fb-token");
    }

    @Test
    public void facebookCancelTellsNothingAndErrorTellsTheReason() {
        answer(login(FACEBOOK), Activity.RESULT_CANCELED, null);
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        // The error text from the result is passed through unchanged as the reason.
        answer(login(FACEBOOK), Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "net down"));
        assertEquals("{\"reason\":\"net down\"}", messages("OnLoginForBindingFailed").get(0));
    }

    @Test
    public void facebookLogoutForgetsTheToken() {
        answer(login(FACEBOOK), Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-7").putExtra(LoginManager.EXTRA_TOKEN, "fb-token"));

        send("LogoutForUnbinding", FACEBOOK);

        // Logout must clear the current access token, not only report success.
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(1, messages("OnLogoutForUnbindingSucc").size());
    }
}
