/*
 * Holds one process-wide application object that game code reaches through instance() and uses for
 * analytics. Subclasses supply the Flurry key, the Google Analytics id and the ad provider. Events
 * go to Flurry, to Google Analytics or to both, and Flurry sessions are opened and closed around
 * each activity. Google Analytics trackers are created lazily and cached per tracker name.
 */
package com.evnorix.gamecore;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public abstract class BaseApplication extends Application {

    public enum AnalyticsTrackerName {RELEASE, DEBUG}

    public static enum LogEventType {FLURRY, ANALYTICS, ALL}

    private static BaseApplication instance;

    private static final String LOG_TAG = BaseApplication.class.getSimpleName();

    private HashMap<AnalyticsTrackerName, Tracker> mTrackers = new HashMap<AnalyticsTrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate only logs this error, and the newer object still replaces the stored
        // one.
        if (instance != null) {
            Log.e(LOG_TAG, "PrsiApplication instance is already set");
        }
        instance = this;
    }

    public abstract String getFlurryApiCode();

    public abstract String getGoogleAnalyticsId();

    public abstract AdsProvider getAdsProvider(Activity activity);

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication instance() {
        return instance;
    }

    /**
     * Public events always go to both Flurry and Google Analytics.
     */
    public void logEvent(String event) {
        logEvent(event, LogEventType.ALL);
    }

    /**
     * Flurry keys the session on this application context, and the passed activity is not used
     * here.
     */
    public void logStartActivity(Activity activity) {
        Log.d(LOG_TAG, "starting flurry session for API code " + getFlurryApiCode());
        FlurryAgent.onStartSession(this, getFlurryApiCode());
    }

    public void logStopActivity(Activity activity) {
        FlurryAgent.onEndSession(this);
        Log.d(LOG_TAG, "flurry session was finished");
    }

    private void logEvent(String event, LogEventType eventType) {
        switch (eventType) {
            case FLURRY:
                logFlurryEvent(event);
                break;
            case ANALYTICS:
                logAnalyticsEvent(event);
                break;
            // ALL is the last case in the switch, so it needs no break, and every case ends by
            // logging the event name.
            case ALL:
                logFlurryEvent(event);
                logAnalyticsEvent(event);
        }
        Log.i(LOG_TAG, "event " + event);
    }

    private void logFlurryEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    private void logAnalyticsEvent(String event) {
        // Every event goes to the RELEASE tracker, with the category read from the string
        // resources and the event name as the action.
        Tracker t = getTracker(AnalyticsTrackerName.RELEASE);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.analytics_category_name))
                .setAction(event)
                .build());
    }

    public Tracker getTracker(AnalyticsTrackerName trackerId) {
        // The first request for a name creates its tracker and stores it, and later requests
        // return that same object.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if (trackerId == AnalyticsTrackerName.RELEASE) {
                tracker = createReleaseTracker(analytics);
            } else {
                tracker = createDebugTracker(analytics);
            }
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    private Tracker createReleaseTracker(GoogleAnalytics analytics) {
        return analytics.newTracker(getGoogleAnalyticsId());
    }

    private Tracker createDebugTracker(GoogleAnalytics analytics) {
        return analytics.newTracker(getGoogleAnalyticsId());
    }
}
