/*
 * Exercises the Preferences page: three toggles flip their layer flags, with the music toggle
 * pausing and restarting the menu music. The name field is edited and saved on Back, cut to its
 * first 12 characters. Clearing the field later keeps the saved name, whether the page is left by
 * the back key or by Back.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void togglesFlipTheNameIsEditedAndBackSavesAll() {
        MainActivity activity = AppDriver.start().get();
        AppDriver.activate("Preferences");
        PreferencesLayer preferences = PreferencesLayer.sharedLayer();

        // Clearing the log first means the sound checks below see only messages from these
        // toggles.
        ShadowLog.clear();
        // The toggles are picked by this argument alone: 185 flips music, 145 sounds and 105
        // dabingOn.
        AppDriver.activateToggle(185);
        assertFalse(preferences.musicOn);
        assertTrue(soundLog().contains("pauseSound"));
        AppDriver.activateToggle(185);
        assertTrue(preferences.musicOn);
        assertTrue(soundLog().contains("playSound " + R.raw.mus_menu + " loop"));
        AppDriver.activateToggle(145);
        assertFalse(preferences.soundsOn);
        AppDriver.activateToggle(105);
        assertTrue(preferences.dabingOn);

        EditText field = activity.editText;
        AppDriver.tap(290, 225);
        AppDriver.waitFor("the name field", () -> field.getVisibility() == View.VISIBLE);
        // The field opens empty, and confirming it empty puts Player in it while leaving it
        // visible.
        assertEquals("", field.getText().toString());
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Player", field.getText().toString());
        assertEquals(View.VISIBLE, field.getVisibility());

        field.setText("Alexander the Great");
        AppDriver.activate("Back");
        AppDriver.waitFor("the main menu", () -> AppDriver.visibleLabels().contains("Records"));
        assertEquals(View.GONE, field.getVisibility());

        SharedPreferences saved = activity.getSharedPreferences("preferences", 0);
        // The 19-character name is saved as its first 12 characters.
        assertEquals("Alexander th", saved.getString("plr_name", null));
        assertTrue(saved.getBoolean("music_on", false));
        assertFalse(saved.getBoolean("sounds_on", true));
        assertTrue(saved.getBoolean("dabing_on", false));

        AppDriver.activate("Preferences");
        AppDriver.tap(290, 225);
        AppDriver.waitFor("the name field", () -> field.getVisibility() == View.VISIBLE);
        assertEquals("Alexander th", field.getText().toString());
        field.setText("");
        // The empty field left by the back key does not overwrite the saved name, as the next
        // check shows, and the same holds for Back further down.
        activity.onBackPressed();
        assertEquals(View.GONE, field.getVisibility());
        AppDriver.activate("Preferences");
        assertTrue(AppDriver.visibleLabels().contains("Alexander th"));
        AppDriver.tap(290, 225);
        AppDriver.waitFor("the name field again", () -> field.getVisibility() == View.VISIBLE);
        field.setText("");
        AppDriver.activate("Back");
        AppDriver.activate("Preferences");
        assertTrue(AppDriver.visibleLabels().contains("Alexander th"));
    }

    private static String soundLog() {
        // Messages are joined with newlines, so contains matches any single message or part of
        // one.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }
}
