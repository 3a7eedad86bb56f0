// Stand-in for Facebook Login's FacebookCallback: sign-in services are not rebuilt here; see README.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
