package com.evnorix.gamecore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: creates MainActivity under Robolectric, lets its start-up run to the main
 * menu and prints the labels that the running scene shows. Not a test; run it with
 * mvn -q test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Fails, listing the labels shown, if the main menu does not appear within the timeout.
        AppDriver.start();
        System.out.println("The running scene shows:");
        // Each text is trimmed and printed once; blank labels are left out.
        for (String label : AppDriver.visibleLabels()) {
            System.out.println("  " + label);
        }
    }
}
