// Stand-in for Play services' tasks: a task that has already succeeded with its result.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Calls the listener at once instead of posting it later.
        listener.onSuccess(result);
        return this;
    }
}
