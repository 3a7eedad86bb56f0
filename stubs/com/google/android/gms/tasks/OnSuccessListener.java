// Stand-in for Play services' OnSuccessListener: the library is not on Maven Central; see README.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
