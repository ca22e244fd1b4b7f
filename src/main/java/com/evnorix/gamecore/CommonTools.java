/*
 * Thread guards that throw IllegalStateException when called on, or off, the thread that owns
 * Android's main looper.
 */
package com.evnorix.gamecore;

import android.os.Looper;

public class CommonTools {

    public static void ensureMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("must be on main thread");
        }
    }

    public static void ensureNotMainThread() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("must not be on main thread");
        }
    }
}
