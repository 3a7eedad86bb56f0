// Stand-in for Play services' GoogleSignInClient: the library is not on Maven Central; see README.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.EXTRA_SERVER_CLIENT_ID";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        return intent;
    }

    /**
     * Completes at once and clears only the in-memory account, unlike Play services' sign-out,
     * which calls the service and finishes later.
     */
    public Task<Void> signOut() {
        GoogleSignIn.forgetLastSignedInAccount();
        return Task.forResult(null);
    }
}
