/*
 * Delivers events to listeners that are held only through weak references, each with a type
 * filter. postEvent queues delivery with ThreadUtil.postOnGlThread. sendEvent copies the listener
 * list under its lock and hands the delivery loop to ThreadUtil.doOnGlThread, so listeners
 * registered during a delivery are not reached by that event. registerListener and removeListener
 * take the same lock and drop entries whose listener has been collected. Each PlayerActionEvent is
 * logged with the full calling stack, both when it is posted and when it is sent.
 */
package com.evnorix.gamecore.game.model.event;

import android.util.Log;

import com.evnorix.gamecore.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBroker {

    private static final String TAG = "EventBroker";
    private final List<Registration> listeners = new ArrayList<>();


    /**
     * Asynchronously send an event
     * @param event
     */
    public void postEvent(final Event event) {
        // Captures the poster's stack here. The stack logged later in sendEvent comes from the
        // queued runnable, not from the code that posted the event.
        if (event instanceof PlayerActionEvent) {
            StringBuilder stackToLog = new StringBuilder();
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                stackToLog.append(stackTraceElement.toString()).append("\n");
            }

            Log.d(TAG, "PlayerActionEvent is posting:\n" + stackToLog);
        }

        ThreadUtil.postOnGlThread(new Runnable() {
            @Override
            public void run() {
                sendEvent(event);
            }
        });
    }

    /**
     * Sends an event to all registered {@link EventListener}s
     * through {@link ThreadUtil#doOnGlThread(Runnable)}.
     * @param event to send
     */
    public void sendEvent(final Event event) {
        // A null event is silently ignored.
        if (event != null) {

            if (event instanceof PlayerActionEvent) {
                StringBuilder stackToLog = new StringBuilder();
                for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                    stackToLog.append(stackTraceElement.toString()).append("\n");
                }

                Log.d(TAG, "PlayerActionEvent is sending:\n" + stackToLog);
            }

            final List<Registration> listeners;
            // Copying under the lock lets the delivery loop run without holding it. A listener can
            // therefore register or remove listeners inside onEvent without a
            // ConcurrentModificationException.
            synchronized (this.listeners) {
                listeners = new ArrayList<Registration>(this.listeners);
            }
            ThreadUtil.doOnGlThread(new Runnable() {
                @Override
                public void run() {
                    for (Registration listenerRef : listeners) {
                        final EventListener listener = listenerRef.getListener();
                        // A listener collected since the copy was taken returns null and is
                        // skipped. Its entry is removed only on a later register or remove call.
                        if (listener != null && listenerRef.isRegisteredFor(event)) {
                            Log.d(TAG, "sending event " + event + " to " + listener);
                            listener.onEvent(event);
                        }
                    }
                }
            });
        }
    }

    public void registerListener(EventListener listener, boolean includeTypes, String... eventTypes) {
        synchronized (listeners) {
            boolean alreadyRegistered = false;
            // Walks the whole list even after finding a match, so every cleared weak entry is
            // pruned on each call.
            for (Iterator<Registration> iterator = listeners.iterator(); iterator.hasNext(); ) {
                Registration next = iterator.next();
                final EventListener eventListener = next.getListener();
                if (eventListener == null) {
                    iterator.remove();
                } else if (eventListener == listener) {
                    alreadyRegistered = true;
                }
            }

            // A listener that is already present keeps its first filter. The new includeTypes and
            // eventTypes are ignored rather than merged.
            if (!alreadyRegistered) {
                listeners.add(new Registration(listener, includeTypes, eventTypes));
            }
        }
    }

    public void removeListener(EventListener listener) {
        synchronized (listeners) {
            for (Iterator<Registration> iterator = listeners.iterator(); iterator.hasNext(); ) {
                Registration next = iterator.next();
                // Removes every entry for this listener and every cleared entry. An unknown
                // listener leaves the list unchanged apart from that pruning.
                if (next.getListener() == null || next.getListener() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public interface EventListener {
        /**
         * Is called through {@link ThreadUtil#doOnGlThread(Runnable)}
         * @param event that was propagated
         */
        void onEvent(Event event);
    }

    /**
     * Pairs a weakly held listener with its filter. The broker does not keep the listener alive,
     * so the caller must hold a strong reference for as long as it wants events.
     */
    private static class Registration {


        private WeakReference<EventListener> listenerRef;

        private String[] eventTypes;

        private final boolean includeTypes;

        public Registration(EventListener listener, boolean includeTypes, String[] eventTypes) {
            this.includeTypes = includeTypes;
            this.listenerRef = new WeakReference<>(listener);
            this.eventTypes = eventTypes;
        }

        public EventListener getListener() {
            return listenerRef.get();
        }

        /**
         * With no types listed, every event passes. Otherwise a match returns includeTypes and no
         * match returns its opposite. For example, with includeTypes true and types {"play"}, a
         * PlayEvent passes and a TurnEndEvent does not; with includeTypes false, both results
         * flip.
         */
        public boolean isRegisteredFor(Event event) {
            if (eventTypes.length != 0) {
                for (String type : eventTypes) {
                    if (event.isType(type)) {
                        return includeTypes;
                    }
                }
                return !includeTypes;
            }

            return true;
        }
    }
}
