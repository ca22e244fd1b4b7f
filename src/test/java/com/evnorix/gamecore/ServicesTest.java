/*
 * Checks the logged calls to the ad, analytics and sound services at start, on opening Credits and
 * on pause and stop, reading them from the shadow log by tag.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void startShowsOneInterstitialLogsToBothServicesAndRunsTheMenuMusic() {
        ActivityController<MainActivity> controller = AppDriver.start();

        // Exact lists: the interstitial is loaded and shown once, and each analytics tag records
        // only the ad request.
        assertEquals(List.of("loadAd " + BuildConfig.ADMOB_ID, "show " + BuildConfig.ADMOB_ID), log("InterstitialAd"));
        assertEquals(List.of("onStartSession " + BuildConfig.FLURRY_ID, "logEvent REQUESTING_ADS"), log("FlurryAgent"));
        assertEquals(List.of(BuildConfig.ANALYTICS_ID + " {action=REQUESTING_ADS, category=Faraon}"), log("Tracker"));
        assertTrue(log("SoundEngine").contains("playSound " + R.raw.mus_menu + " loop"));

        AppDriver.activate("Credits");
        assertTrue(log("FlurryAgent").contains("logEvent CREDITS"));
        assertTrue(log("Tracker").contains(BuildConfig.ANALYTICS_ID + " {action=CREDITS, category=Faraon}"));

        ShadowLog.clear();
        // The log was just cleared, so the single onEndSession entry and pauseSound come from
        // pausing and stopping.
        controller.pause().stop();
        assertTrue(log("SoundEngine").contains("pauseSound"));
        assertEquals(List.of("onEndSession"), log("FlurryAgent"));
    }

    private static List<String> log(String tag) {
        // Messages keep their log order, so list equality checks both their count and their order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
