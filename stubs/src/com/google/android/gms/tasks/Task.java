// Stand-in for Play services' com.google.android.gms.tasks.Task: a result or a failure, handed to listeners added before or after it ends.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Listeners run at once on the calling thread, under this task's lock; the library's Task
     * calls them on the main thread.
     */
    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public synchronized void setResult(T value) {
        complete = true;
        result = value;
        for (OnSuccessListener<? super T> listener : successListeners) {
            listener.onSuccess(value);
        }
    }

    public synchronized void setException(Exception e) {
        complete = true;
        exception = e;
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(e);
        }
    }
}
