package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMainMenuWithItsFiveItems() {
        MainActivity activity = AppDriver.start().get();

        assertEquals(Arrays.asList("Main menu", "Play", "Records", "Preferences", "Rules", "Credits"), AppDriver.visibleLabels());
        AppDriver.idleMain(600);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.splashScreenImage).getVisibility());
    }
}
