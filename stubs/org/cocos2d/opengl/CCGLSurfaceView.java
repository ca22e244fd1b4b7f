// Stand-in for the cocos2d-android engine (not the engine's code): the engine's view, with no EGL.
// It owns the engine's thread, "GLThread <n>", which runs the queued events in order and steps the
// director about every 1/60 s.
package org.cocos2d.opengl;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CCGLSurfaceView extends View {
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private volatile Thread thread;

    public CCGLSurfaceView(Context context) {
        super(context);
    }

    public void queueEvent(Runnable runnable) {
        events.add(runnable);
    }

    /** Starts the engine's thread once; {@link #stopThread()} ends it. */
    public synchronized void startThread() {
        if (thread != null) {
            return;
        }
        thread = new Thread(this::loop, "GLThread " + threadCount.getAndIncrement());
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void loop() {
        long last = System.nanoTime();
        while (thread == Thread.currentThread()) {
            try {
                long wait = FRAME_NANOS - (System.nanoTime() - last);
                Runnable event = events.poll(Math.max(0, wait), TimeUnit.NANOSECONDS);
                if (event != null) {
                    run(event);
                }
                long now = System.nanoTime();
                if (now - last >= FRAME_NANOS) {
                    final float dt = (now - last) / 1e9f;
                    last = now;
                    run(() -> CCDirector.sharedDirector().step(dt));
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * On the engine's GL thread, an exception thrown by a queued event ends the thread. This stub
     * only logs a RuntimeException and goes on to the next event and frame.
     */
    private static void run(Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            Log.e("GLThread", "event failed", e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final MotionEvent copy = MotionEvent.obtain(event);
        queueEvent(() -> {
            CCTouchDispatcher.sharedDispatcher().dispatch(copy);
            copy.recycle();
        });
        return true;
    }
}
