// Stand-in for Facebook Login's FacebookException: sign-in services are not rebuilt here; see README.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
