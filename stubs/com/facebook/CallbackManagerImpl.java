// Stand-in for Facebook Login's CallbackManager implementation: sign-in services are not rebuilt here; see README.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {

    public interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Handler> handlers = new HashMap<>();

    public void registerCallback(int requestCode, Handler handler) {
        handlers.put(requestCode, handler);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        // Always true once a handler is found here; Facebook's class returns the callback's own
        // boolean.
        return true;
    }
}
