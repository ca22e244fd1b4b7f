/*
 * Static helpers that detect the calling thread and hand work to the cocos2d GL thread, which is
 * recognised only by its thread-name prefix.
 */
package com.evnorix.gamecore.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

@SuppressWarnings("deprecation")
public class ThreadUtil {
    private static final Looper mainLooper = Looper.getMainLooper();
    private static final Handler handler;
    private static WeakReference<CCGLSurfaceView> glSurfaceViewRef;

    static {
        handler = new Handler(mainLooper);
    }

    public static boolean isOnMainThread() {
        return Thread.currentThread() == mainLooper.getThread();
    }

    public static void assertGlThread() {
        if (!isOnGlThread()) {
            throw new IllegalStateException("Method may be run only on GL thread");
        }
    }

    public static boolean isOnGlThread() {
        return Thread.currentThread().getName().startsWith("GLThread ");
    }

    /**
     * Runs inline when already on the GL thread, so the runnable finishes before this returns;
     * otherwise it is queued on the director's GL view to run later.
     */
    public static void doOnGlThread(Runnable runnable) {
        if (isOnGlThread()) {
            runnable.run();
        } else {
            CCDirector.sharedDirector().getOpenGLView().queueEvent(runnable);
        }
    }

    /**
     * Always queues, even from the GL thread, so the runnable is deferred.
     */
    public static void postOnGlThread(Runnable runnable) {
        CCDirector.sharedDirector().getOpenGLView().queueEvent(runnable);
    }

    /**
     * An interrupt is swallowed, so the sleep can end early and the thread's interrupted status
     * stays cleared.
     */
    public static void sleepUnchecked(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // ignore this
        }
    }
}
