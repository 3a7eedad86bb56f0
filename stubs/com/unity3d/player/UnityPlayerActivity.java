// Stand-in for the Unity engine's UnityPlayerActivity: the engine is not rebuilt here; see README.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/** A plain activity whose content is the game's view. */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
