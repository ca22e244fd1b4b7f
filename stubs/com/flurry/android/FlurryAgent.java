// Stand-in for the Flurry analytics agent (the versions served no longer have
// onStartSession(Context, String)): logs sessions and events.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /**
     * Only logs; Flurry's agent would start a reporting session.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }

    public static void logEvent(String event) {
        Log.d(TAG, "logEvent " + event);
    }
}
