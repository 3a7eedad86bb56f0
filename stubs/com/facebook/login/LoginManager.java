// Stand-in for Facebook Login's LoginManager: sign-in services are not rebuilt here; see README.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xFB0;
    public static final String ACTION_LOGIN = "com.facebook.login.ACTION_LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.EXTRA_PERMISSIONS";
    public static final String EXTRA_USER_ID = "com.facebook.login.EXTRA_USER_ID";
    public static final String EXTRA_TOKEN = "com.facebook.login.EXTRA_TOKEN";
    public static final String EXTRA_ERROR = "com.facebook.login.EXTRA_ERROR";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /**
     * Starts a bare intent with this action rather than Facebook's login screen; success later
     * needs both EXTRA_USER_ID and EXTRA_TOKEN in the returned data.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Clears only the access token; Facebook's SDK also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void onLoginResult(int resultCode, Intent data,
            FacebookCallback<LoginResult> callback) {
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (userId != null && token != null) {
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            callback.onError(new FacebookException(
                    error != null ? error : "Facebook login failed"));
        }
    }
}
