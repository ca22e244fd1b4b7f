/*
 * Opens each main menu item in turn and checks its page and the way back. Play shows its submenu,
 * and Rules starts a view intent for the rules URL. Credits closes with a tap, while Records and
 * Preferences close with the back key. A final back key on the main menu finishes the activity.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    /**
     * Exact labels in order, compared as a whole after each return to the main menu.
     */
    private static final List<String> MAIN_MENU = Arrays.asList("Main menu", "Play", "Records", "Preferences", "Rules", "Credits");

    @Test
    public void eachMainMenuItemOpensItsPageAndBackReturns() {
        MainActivity activity = AppDriver.start().get();

        AppDriver.activate("Play");
        assertEquals(Arrays.asList("Play", "Solo", "Hotseat", "Back"), AppDriver.visibleLabels());
        AppDriver.activate("Back");
        assertEquals(MAIN_MENU, AppDriver.visibleLabels());

        AppDriver.activate("Rules");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.rules_url), browser.getDataString());

        AppDriver.activate("Credits");
        assertTrue(AppDriver.visibleLabels().contains("Programming"));
        // On the credits page, a tap at 400, 20 closes the page.
        AppDriver.tap(400, 20);
        assertEquals(MAIN_MENU, AppDriver.visibleLabels());

        AppDriver.activate("Records");
        // No old score was written, so the personal best shows 0.
        assertTrue(AppDriver.visibleLabels().contains("Your best: 0 Kč"));
        activity.onBackPressed();
        assertEquals(MAIN_MENU, AppDriver.visibleLabels());

        AppDriver.activate("Preferences");
        assertTrue(AppDriver.visibleLabels().contains("Music:"));
        activity.onBackPressed();
        assertEquals(MAIN_MENU, AppDriver.visibleLabels());
        assertFalse(activity.isFinishing());

        // On the main menu, unlike on its pages, the back key ends the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
