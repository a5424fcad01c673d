/*
 * Opens a fresh debug screen for each of the three environment buttons, taps the button and checks
 * that the screen finishes and has stored the matching name under "debugEnvironment".
 */
package com.solrafen.solrafen.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void eachButtonStoresItsEnvironmentAndCloses() {
        Screens.serve();
        // The two arrays are paired by index, so the button at position i must store stored[i].
        int[] buttons = {R.id.btn_test, R.id.btn_dev, R.id.btn_relase};
        String[] stored = {"test", "dev", "relase"};
        for (int i = 0; i < buttons.length; i++) {
            // A new screen is started on each pass because the tap on the previous pass finished
            // it.
            DebugActivity screen = Screens.start(DebugActivity.class);
            screen.findViewById(buttons[i]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(stored[i], SPUtils.get(screen, "debugEnvironment", ""));
        }
    }
}
