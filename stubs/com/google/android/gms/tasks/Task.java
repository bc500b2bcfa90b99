// Stand-in for Google Play services tasks: a result that completes once on the main looper and
// hands itself to its listeners.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete = false;
    private T result;

    public void complete(T result) {
        this.result = result;
        complete = true;
        for (OnCompleteListener<T> listener : listeners)
            listener.onComplete(this);
        listeners.clear();
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        if (complete)
            listener.onComplete(this);
        else
            listeners.add(listener);
        return this;
    }

    public T getResult() {
        return result;
    }
}
