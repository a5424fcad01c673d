package com.solrafen.solrafen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's command that starts the app as a user would, against the stand-in server started by
 * the README's server command. It starts the manifest's launcher, runs the main looper until the splash has opened
 * the main screen, lets that screen load, and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.start(launch);
        Screens.until(splash::isFinishing, 10000);
        Activity main = Screens.next();
        Screens.run(3000);
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        System.out.println(Screens.texts(main));
    }
}
