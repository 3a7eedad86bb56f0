/*
 * Hosts the game on GameActivity. onCreate sets SdkManager's static UI, channel and pay-platform
 * settings. InitSdk builds the event listener and the two sign-in listeners, and later lifecycle
 * callbacks are forwarded to them. Those forwarding calls assume InitSdk has already run, since
 * the fields stay null until it does.
 */
package com.galnetra.gundambattle.tw;

import android.content.Intent;
import android.os.Bundle;

import com.solmera.facebook.FacebookListener;
import com.solmera.google_signin.GoogleSignInListener;
import com.solmera.sdk.GameActivity;
import com.solmera.sdk.SdkManager;

public class MainActivity extends GameActivity {
    private BattleListener mListener;
    private GoogleSignInListener mGoogleSignInListener;
    private FacebookListener mFacebookListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static values are assigned after super.onCreate returns, so code run inside
        // super.onCreate still sees the earlier values.
        SdkManager.hasUi = false;
        SdkManager.channelId = "THCN";
        SdkManager.payPlatform = "googleplay";
    }

    @Override
    public void InitSdk() {
        super.InitSdk();

        mListener = new BattleListener(this);
        mGoogleSignInListener = new GoogleSignInListener();
        mFacebookListener = new FacebookListener();

        // Each listener gets the activity here, before onStart, onActivityResult and onResume
        // start forwarding to it.
        mGoogleSignInListener.onCreate(this);
        mFacebookListener.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mGoogleSignInListener.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches both listeners, the Facebook one first, whatever the requestCode.
        mFacebookListener.onActivityResult(requestCode, resultCode, data);
        mGoogleSignInListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // BattleListener passes this on to PaymentManager.OnResume.
        mListener.onResume();
    }
}
