// Stand-in for Play services' GamesSignInClient: the library is not on Maven Central; see README.
package com.google.android.gms.games;

public interface GamesSignInClient {
}
