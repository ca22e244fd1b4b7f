/*
 * Starts the main activity and checks the main menu's labels. It then checks that the splash image
 * is hidden shortly after start, that it stays visible when the app is left again soon after
 * resuming, and that it hides after the next resume.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMainMenuWithItsFiveItems() {
        ActivityController<MainActivity> controller = AppDriver.start();
        View splash = controller.get().findViewById(R.id.splashScreenImage);

        // The heading comes first, then the five items in this order.
        assertEquals(Arrays.asList("Main menu", "Play", "Records", "Preferences", "Rules", "Credits"), AppDriver.visibleLabels());
        AppDriver.idleMain(600);
        assertEquals(View.INVISIBLE, splash.getVisibility());

        // Left again within a second of coming back: the splash stays until the next resume.
        controller.pause().resume().pause();
        AppDriver.idleMain(1100);
        assertEquals(View.VISIBLE, splash.getVisibility());
        controller.resume();
        AppDriver.idleMain(1100);
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }
}
