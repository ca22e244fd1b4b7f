/*
 * Stores preferences before the app starts and checks the Preferences page. The saved name must
 * appear, and the layer flags must read music and sounds off with dabingOn set.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStartTest {

    @Test
    public void aStartShowsTheSavedPreferences() {
        // commit writes synchronously, so the values are stored before AppDriver.start runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("plr_name", "Bohous").putBoolean("music_on", false)
                .putBoolean("sounds_on", false).putBoolean("dabing_on", true).commit();

        AppDriver.start();
        AppDriver.activate("Preferences");

        List<String> labels = AppDriver.visibleLabels();
        assertTrue(labels.toString(), labels.contains("Bohous"));
        // Requires an Off label to exist and the first On label to come after the first Off.
        assertTrue(labels.toString(), labels.indexOf("Off") >= 0 && labels.indexOf("On") > labels.indexOf("Off"));
        assertTrue(!PreferencesLayer.sharedLayer().musicOn && !PreferencesLayer.sharedLayer().soundsOn
                && PreferencesLayer.sharedLayer().dabingOn);
    }
}
