// Stand-in for Play services' Task: the library is not on Maven Central; see README.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Is complete when made, so listeners run at once on the caller's thread; Play services tasks may
 * finish later and call back on the main thread.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    private Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forFailure(Exception failure) {
        if (failure == null) {
            throw new NullPointerException("failure");
        }
        return new Task<>(null, failure);
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (failure == null) {
            return result;
        }
        if (exceptionType.isInstance(failure)) {
            throw exceptionType.cast(failure);
        }
        throw new RuntimeException(failure);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
