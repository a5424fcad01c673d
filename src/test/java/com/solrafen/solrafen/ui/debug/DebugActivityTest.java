/*
 * Robolectric test that an exception thrown in a background thread is kept and then shown by
 * DebugActivity, which is opened from SelfAboutActivity's seeError button. The test also checks
 * the clear dialog: its positive button keeps the text, and its negative 清除 button empties it.
 */
package com.solrafen.solrafen.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.ui.self.SelfAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void showsTheKeptCrashAndTheLeftButtonClearsIt() throws Exception {
        Screens.serve();
        // The thread dies from an uncaught exception. join() waits for it, so the crash has been
        // handled before any screen starts.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("quote parser broke");
        });
        crash.start();
        crash.join();

        SelfAboutActivity about = Screens.start(SelfAboutActivity.class);
        about.findViewById(R.id.seeError).performClick();
        DebugActivity debug = Screens.next();
        assertTrue(((TextView) debug.findViewById(R.id.erro)).getText().toString().contains("quote parser broke"));

        // the right button keeps the text
        debug.findViewById(R.id.clear).performClick();
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否需要清除数据", org.robolectric.Shadows.shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(100);
        // A freshly started DebugActivity is checked, so the result reflects the stored text
        // rather than the view that was already shown.
        assertTrue(((TextView) Screens.start(DebugActivity.class).findViewById(R.id.erro)).getText().toString()
                .contains("quote parser broke"));

        debug.findViewById(R.id.clear).performClick();
        box = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除", box.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.run(100);
        // After the negative button, a new DebugActivity must show an empty text.
        assertEquals("", ((TextView) Screens.start(DebugActivity.class).findViewById(R.id.erro)).getText().toString());
    }
}
