// Stand-in for Huawei's task library (com.huawei.hmf.tasks), which no registry here serves: the
// result of an asynchronous call. Listeners added after completion are called at once; listeners
// added before are called when TaskCompletionSource completes it.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private boolean complete;

    private T result;

    private Exception exception;

    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();

    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    void complete(T result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        if (exception == null) {
            for (OnSuccessListener<? super T> listener : successListeners) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(exception);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
