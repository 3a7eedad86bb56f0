// Stand-in for Play services' GoogleSignIn: the library is not on Maven Central; see README.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Builds a sign-in account from an Intent's string extras and keeps the latest one in a static
 * field, which getLastSignedInAccount returns while ignoring its Context argument.
 */
public final class GoogleSignIn {
    public static final String EXTRA_ID = "com.google.android.gms.auth.EXTRA_ID";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.EXTRA_ID_TOKEN";
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.EXTRA_STATUS_CODE";

    private static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forFailure(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        String id = data.getStringExtra(EXTRA_ID);
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        if (id == null || idToken == null) {
            return Task.forFailure(new ApiException(data.getIntExtra(EXTRA_STATUS_CODE, 12500)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, idToken);
        lastSignedInAccount = account;
        return Task.forResult(account);
    }

    static void forgetLastSignedInAccount() {
        lastSignedInAccount = null;
    }
}
