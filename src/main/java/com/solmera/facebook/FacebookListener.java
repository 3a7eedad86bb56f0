/*
 * Connects the SDK's binding events to Facebook Login for the Facebook account system. onCreate
 * must run before a LoginForBinding event arrives, because it stores the activity that starts the
 * login and creates the callback manager that onActivityResult feeds. A login result goes from the
 * activity's onActivityResult into that manager, which calls the callback registered in onCreate.
 * Success reports the user id and token to the game, an error reports its message, and a cancel
 * only logs. Logout needs no activity and is reported as succeeded right after the SDK call.
 */
package com.solmera.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solmera.sdk.SdkManager;
import com.solmera.sdk.eAccountSystem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Bridges SdkManager events to Facebook Login; registers for two events on construction and
 * unregisters them in finalize.
 */
public class FacebookListener implements SdkManager.EventListener
{
    /**
     * Created in onCreate; onActivityResult dereferences it, so a result arriving before onCreate
     * throws a NullPointerException.
     */
    private CallbackManager callbackManager;

    private Activity mActivity;

    public FacebookListener()
    {
        SdkManager.registerEvent(SdkManager.Event.LoginForBinding, this);
        SdkManager.registerEvent(SdkManager.Event.LogoutForUnbinding, this);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        SdkManager.unregisterEvent(SdkManager.Event.LoginForBinding, this);
        SdkManager.unregisterEvent(SdkManager.Event.LogoutForUnbinding, this);
    }

    /**
     * A missing "accountSystem" key makes getInt throw JSONException, which goes up to
     * SdkManager.sendEvent and is logged there as a failed event.
     */
    @Override
    public void handleEvent(SdkManager.Event event, JSONObject jsonObj) throws JSONException
    {
        // Only Facebook binding is handled here; requests for other account systems are ignored.
        if (jsonObj.getInt("accountSystem") != eAccountSystem.FACEBOOK.GetCode())
        {
            return;
        }
        switch (event)
        {
            case LoginForBinding:
                // Login is asynchronous: its outcome comes later through the callback registered
                // in onCreate, not from this call.
                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
                break;
            case LogoutForUnbinding:
                LoginManager.getInstance().logOut();
                // Success is reported unconditionally after logOut, with no confirmation from the
                // SDK.
                SdkManager.onLogoutForUnbindingSucc();
                SdkManager.log("facebook log out success.");
                break;
            // SdkManager routes only the two events registered in the constructor here, so this
            // branch is reached only by a direct call with another event.
            default:
                throw new IllegalArgumentException(event.toString());
        }
    }

    public void onCreate(final Activity activity)
    {
        mActivity = activity;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                AccessToken token = loginResult.getAccessToken();
                SdkManager.log("facebook id:" + token.getUserId());
                SdkManager.onLoginForBindingSucc(eAccountSystem.FACEBOOK, token.getUserId(), token.getToken());
            }

            @Override
            public void onCancel()
            {
                // Cancelled by the user, not reported as a failure.
                SdkManager.log("facebook login cancelled.");
            }

            @Override
            public void onError(FacebookException error)
            {
                SdkManager.log("facebook login failed: " + error.getMessage());
                SdkManager.onLoginForBindingFailed(error.getMessage());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
