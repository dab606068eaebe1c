/*
 * Prefixes messages with the simple name of the logging class and sends them two ways: to logcat,
 * and to the configuration's onConsoleLog callback, posted on the handler built from the given
 * looper. Errors always reach logcat, while debug and warning messages reach it only when verbose.
 * Configuration and handler are static and guarded by the class lock. Until setConfiguration has
 * run, messages only go to logcat.
 */
package com.dorbevex.android.internal.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlenor.NorleNor;

/**
 * SDK logger: writes to logcat while verbose, and hands every trace to the configuration's
 * onConsoleLog on the main looper.
 */
public final class Ln {

    private static final String TAG = "NorleNor";

    private static NorleNor.Configuration configuration;
    private static Handler handler;

    private final String name;

    public Ln(Class<?> clazz) {
        this.name = clazz.getSimpleName();
    }

    public static synchronized void setConfiguration(NorleNor.Configuration configuration, Looper looper) {
        Ln.configuration = configuration;
        Ln.handler = new Handler(looper);
    }

    public static synchronized boolean isVerbose() {
        return configuration != null && configuration.isVerbose();
    }

    public void d(String message) {
        if (isVerbose()) {
            Log.d(TAG, name + ": " + message);
        }
        dispatch(message, NorleNor.Severity.Debug);
    }

    public void w(String message) {
        if (isVerbose()) {
            Log.w(TAG, name + ": " + message);
        }
        dispatch(message, NorleNor.Severity.Warning);
    }

    public void e(String message) {
        Log.e(TAG, name + ": " + message);
        dispatch(message, NorleNor.Severity.Error);
    }

    public void e(String message, Throwable throwable) {
        Log.e(TAG, name + ": " + message, throwable);
        dispatch(message + " : " + throwable, NorleNor.Severity.Error);
    }

    private void dispatch(final String message, final NorleNor.Severity severity) {
        final NorleNor.Configuration conf;
        final Handler h;
        // Both fields are read under the class lock, so a message gets the configuration and
        // handler of the same setConfiguration call; the callback itself runs later, outside the
        // lock.
        synchronized (Ln.class) {
            conf = configuration;
            h = handler;
        }
        if (conf == null || h == null) {
            return;
        }
        // The logging class name is the single tag.
        final String[] tags = {name};
        h.post(new Runnable() {
            @Override
            public void run() {
                conf.onConsoleLog(message, severity, tags);
            }
        });
    }
}
