package com.solmera.google_signin;

public final class R
{
    private R() {}

    public static final class string
    {
        public static int google_signIn_OAuth2_test_web_client_id = 0x7f0f0068;
        public static int google_signIn_OAuth2_web_client_id = 0x7f0f0069;

        private string() {}
    }
}
