/*
 * Connects SdkManager account-binding and achievement events to Google Sign-In and Play Games. The
 * constructor subscribes to three events, and the host activity must call onCreate before any of
 * them arrive, because it builds the clients that the handlers use. A Google login event launches
 * the sign-in screen. Its result comes back only if the host forwards onActivityResult, which
 * passes it to handleSignInResult, and that method reports the account id and ID token, or a
 * failure, to SdkManager. Logout events sign out and report success, and achievement events unlock
 * an achievement by id.
 */
package com.solmera.google_signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.solmera.sdk.SdkManager;
import com.solmera.sdk.eAccountSystem;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInListener implements SdkManager.EventListener
{
    /**
     * Request code for the sign-in screen; onActivityResult compares against it to pick out the
     * sign-in result from other activity results.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Built in onCreate; signIn and signOut dereference it, so neither may run before onCreate.
     */
    private GoogleSignInClient oldGoogleSignInClient;

    private Activity mActivity;

    public GoogleSignInListener()
    {
        SdkManager.registerEvent(SdkManager.Event.LoginForBinding, this);
        SdkManager.registerEvent(SdkManager.Event.LogoutForUnbinding, this);
        SdkManager.registerEvent(SdkManager.Event.UnlockAchievement, this);
    }

    /**
     * Registration lasts until this object is garbage-collected, so the listener keeps receiving
     * events until finalization unregisters it.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        SdkManager.unregisterEvent(SdkManager.Event.LoginForBinding, this);
        SdkManager.unregisterEvent(SdkManager.Event.LogoutForUnbinding, this);
        SdkManager.unregisterEvent(SdkManager.Event.UnlockAchievement, this);
    }

    @Override
    public void handleEvent(SdkManager.Event event, JSONObject jsonObj) throws JSONException
    {
        switch (event)
        {
            case LoginForBinding:
            {
                // getInt throws JSONException when the key is missing. A login for any other
                // account system breaks out of the switch and is silently ignored.
                if (jsonObj.getInt("accountSystem") != eAccountSystem.GOOGLE.GetCode())
                {
                    break;
                }
                signIn();
                return;
            }
            case LogoutForUnbinding:
            {
                if (jsonObj.getInt("accountSystem") != eAccountSystem.GOOGLE.GetCode())
                {
                    break;
                }
                signOut();
                return;
            }
            case UnlockAchievement:
                unlockAchievement(jsonObj.getString("eventId"));
                return;
            // Only the three registered events are expected, so any other event is treated as a
            // caller error.
            default:
                throw new IllegalArgumentException(event.toString());
        }
    }

    public void onCreate(final Activity activity)
    {
        String clientId = activity.getString(R.string.google_signIn_OAuth2_web_client_id);

        onCreate(activity, clientId);
    }

    /**
     * Stores the activity used later for launching intents and completion listeners. clientId
     * becomes the ID-token audience, so a token is requested only for that client.
     */
    public void onCreate(final Activity activity, String clientId)
    {
        mActivity = activity;
        SdkManager.log("client id:" + clientId);

        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        oldGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        achievementsClient = PlayGames.getAchievementsClient(activity);
    }

    public void onStart()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
    }

    private void signIn()
    {
        Intent signInIntent = oldGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut()
    {
        oldGoogleSignInClient.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(Task<Void> task)
            {
                // OnCompleteListener fires whether the sign-out task succeeded or failed; only a
                // success is reported.
                if (task.isSuccessful())
                {
                    SdkManager.onLogoutForUnbindingSucc();
                    SdkManager.log("sign out success.");
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with other request codes, including RC_ACHIEVEMENT_CODE, are ignored here.
        if (requestCode == RC_SIGN_IN)
        {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask)
    {
        try
        {
            // getResult rethrows a failed task's error as ApiException, which routes every sign-in
            // failure to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            SdkManager.log("id:" + account.getId());
            SdkManager.log("token received:" + (account.getIdToken() != null));

            // The token may be null, as the log line above records, and it is passed on unchecked.
            SdkManager.onLoginForBindingSucc(eAccountSystem.GOOGLE, account.getId(), account.getIdToken());
        }
        catch (ApiException e)
        {
            int code = e.getStatusCode();
            // Turns the numeric status into a readable name, which is both logged and reported as
            // the failure reason.
            String reason = GoogleSignInStatusCodes.getStatusCodeString(code);
            SdkManager.log("signInResult:failed code=" + code + ", reason: " + reason);

            // A sign-in cancelled by the user is not reported as a failure.
            if (code != GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
            {
                SdkManager.onLoginForBindingFailed(reason);
            }
        }
    }

    AchievementsClient achievementsClient;
    GamesSignInClient gamesSignInClient;
    private static final int RC_ACHIEVEMENT_CODE = 9003;
    /**
     * Does nothing when onCreate has not yet created the client. The unlock call's task is not
     * observed, so success or failure is never reported.
     */
    public void unlockAchievement(final String event)
    {
        if (null == achievementsClient)
            return;

        achievementsClient.unlock(event);
    }

    public void showAchievements()
    {
        if (null == achievementsClient)
            return;

        // The achievements screen is launched only when fetching its intent succeeds; a failure is
        // dropped without any report.
        achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
        {
            @Override
            public void onSuccess(Intent intent)
            {
                mActivity.startActivityForResult(intent, RC_ACHIEVEMENT_CODE);
            }
        });
    }
}
