/*
 * Runs each task's doInBackground on one worker thread shared by every task, so tasks run one at a
 * time in the order execute was called, then posts the result to the main looper. status goes from
 * PENDING to RUNNING in execute, and to FINISHED on the main thread just before the callback.
 */
package com.mycompany.app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work on one background thread shared by all tasks, with the result handed back on the main
 * thread: onPostExecute, or onCancelled once cancel was called.
 */
public abstract class MyAsyncTask<P, Pr, R> {
    public enum Status {PENDING, RUNNING, FINISHED}

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public volatile Status status = Status.PENDING;
    public volatile boolean cancelled;

    public abstract R doInBackground(P... params);

    public void onPostExecute(R result) {
    }

    public void onCancelled(R result) {
    }

    /**
     * Only raises the flag. A doInBackground that is already running finishes, and its result then
     * goes to onCancelled. Returns false once the callback has run.
     */
    public final boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        return status != Status.FINISHED;
    }

    @SafeVarargs
    public final void execute(final P... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("A task runs only once");
        }
        status = Status.RUNNING;
        EXECUTOR.execute(() -> {
            R result = null;
            try {
                // A task cancelled before the worker reaches it skips this step. A thrown
                // exception is printed instead. Either way the callback gets null.
                if (!cancelled) {
                    result = doInBackground(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final R value = result;
            HANDLER.post(() -> {
                status = Status.FINISHED;
                if (cancelled) {
                    onCancelled(value);
                } else {
                    onPostExecute(value);
                }
            });
        });
    }
}
