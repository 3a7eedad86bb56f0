package com.solmera.sdk;

/** The account systems a game account can be bound to; the code is "accountSystem" in the game's JSON. */
public enum eAccountSystem {
    GOOGLE(1),
    FACEBOOK(2);

    private final int mCode;

    eAccountSystem(int code) {
        mCode = code;
    }

    public int GetCode() {
        return mCode;
    }
}
