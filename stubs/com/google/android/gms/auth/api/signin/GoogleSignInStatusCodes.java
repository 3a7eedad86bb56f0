// Stand-in for Play services' GoogleSignInStatusCodes: the library is not on Maven Central; see README.
package com.google.android.gms.auth.api.signin;

/**
 * Maps numeric sign-in status codes to their constant names, with fallback text that names any
 * code not listed.
 */
public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int code) {
        switch (code) {
            case 4: return "SIGN_IN_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 10: return "DEVELOPER_ERROR";
            case 13: return "ERROR";
            case 14: return "INTERRUPTED";
            case 15: return "TIMEOUT";
            case 16: return "CANCELED";
            case 12500: return "SIGN_IN_FAILED";
            case SIGN_IN_CANCELLED: return "SIGN_IN_CANCELLED";
            case 12502: return "SIGN_IN_CURRENTLY_IN_PROGRESS";
            default: return "unknown status code: " + code;
        }
    }
}
