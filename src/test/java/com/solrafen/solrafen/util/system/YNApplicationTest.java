/*
 * Checks that the Robolectric application is a YNApplication shared through ContextManager. It
 * also checks that an exception thrown on a worker thread both notifies a registered listener and
 * leaves its message in the "erro" preference.
 */
package com.solrafen.solrafen.util.system;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrafen.solrafen.util.data.FhfSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YNApplicationTest {

    @Test
    public void bootSharesTheContextAndKeepsACrashForTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YNApplication);
        assertSame(app, ContextManager.getContext());

        // The flag is a one-element array because a lambda can only capture effectively final
        // locals.
        final boolean[] told = {false};
        ((YNApplication) app).addOnUnCaughtExceptionListener(() -> told[0] = true);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        crash.start();
        // The uncaught-exception handler runs on the dying thread before it ends, so join makes
        // its work finish before the asserts.
        crash.join();

        assertTrue(told[0]);
        assertTrue(FhfSharedPreferences.getInfo("erro", "erro").contains("boom in a worker"));
    }
}
