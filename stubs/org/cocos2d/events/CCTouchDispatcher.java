// Stand-in for the cocos2d-android engine (not the engine's code): hands touches to the registered
// layers, in order of priority and then of adding. A layer that claims a DOWN gets its MOVEs and
// UP; a swallowing one hides the DOWN from the layers after it.
package org.cocos2d.events;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCTouchDispatcher {
    private static final CCTouchDispatcher sharedDispatcher = new CCTouchDispatcher();

    private static class Handler {
        final CCLayer delegate;
        final int priority;
        final boolean swallows;
        volatile boolean claimed;

        Handler(CCLayer delegate, int priority, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallows = swallows;
        }
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static CCTouchDispatcher sharedDispatcher() {
        return sharedDispatcher;
    }

    public synchronized void addTargetedDelegate(CCLayer delegate, int priority, boolean swallows) {
        for (Handler handler : handlers) {
            if (handler.delegate == delegate) {
                return;
            }
        }
        int index = 0;
        while (index < handlers.size() && handlers.get(index).priority <= priority) {
            index++;
        }
        handlers.add(index, new Handler(delegate, priority, swallows));
    }

    public synchronized void removeDelegate(CCLayer delegate) {
        for (Handler handler : handlers) {
            if (handler.delegate == delegate) {
                handlers.remove(handler);
            }
        }
    }

    public void dispatch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (Handler handler : handlers) {
                    handler.claimed = false;
                }
                for (Handler handler : handlers) {
                    handler.claimed = handler.delegate.ccTouchesBegan(event);
                    if (handler.claimed && handler.swallows) {
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (Handler handler : handlers) {
                    if (handler.claimed) {
                        handler.delegate.ccTouchesMoved(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (Handler handler : handlers) {
                    if (handler.claimed) {
                        handler.claimed = false;
                        handler.delegate.ccTouchesEnded(event);
                    }
                }
                break;
            default:
                break;
        }
    }
}
