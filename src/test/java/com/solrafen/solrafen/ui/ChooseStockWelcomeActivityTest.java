/*
 * Starts the welcome screen, checks its headline and taps its button. It then checks that the
 * screen started next is the three-step picker and that the picker shows its own title string.
 */
package com.solrafen.solrafen.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.home.tactics.ThreeChooseStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseStockWelcomeActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @Test
    public void startOpensTheThreeStepPicker() {
        ChooseStockWelcomeActivity welcome = Screens.start(ChooseStockWelcomeActivity.class);
        assertTrue(Screens.texts(welcome).contains("三步选出你的最佳策略"));
        welcome.findViewById(R.id.btn_welcome).performClick();
        // The type of the started screen is checked below, not assumed from the assignment.
        Activity picker = Screens.next();
        assertTrue(picker instanceof ThreeChooseStockActivity);
        assertTrue(Screens.texts(picker).contains(picker.getString(R.string.hfh_choose_you_best)));
    }
}
