package com.solrafen.solrafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.util.http.Constant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support: the stand-in server in-process, the main looper run against real worker threads, screens started
 * as the app starts them, and the texts a screen shows.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server once per test JVM (system properties are shared by all sandboxes). */
    public static void serve() {
        if (System.getProperty("stubserver.running") == null) {
            StubServer.start();
            System.setProperty("stubserver.running", "1");
        }
        // Requests that an earlier test left running answer into that test's screens, whose windows are gone:
        // let them finish and deliver them now, so that they don't land in the middle of this test.
        settle();
    }

    /**
     * Lets the requests in flight finish and delivers their replies; a test that ends while its screens still
     * load calls it last (replies that come between two tests run before the next test's app exists).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            while (System.currentTimeMillis() < end && inFlight()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException staleScreen) {
                // an earlier test's screen
            }
        } while (System.currentTimeMillis() < end && inFlight()); // replies that asked for more
    }

    private static boolean inFlight() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "xUtils-http".equals(t.getName()));
    }

    private static final AtomicInteger sMobiles = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** A mobile number no other test has used in this JVM. */
    public static String newMobile() {
        return String.format("139%08d", sMobiles.incrementAndGet() % 100000000);
    }

    /** A request straight to the stand-in server (setting up state, not a job under test); returns the body. */
    public static String post(String query, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Constant.getUrl(query)).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account on the stand-in server with the SMS code it sent; returns the mobile. */
    public static String newUser(String password) {
        String mobile = newMobile();
        String reply = post("do=sms&cmd=getVerificationCode", "mobileNum", mobile);
        String token = reply.replaceAll(".*\"smsToken\":\"([^\"]*)\".*", "$1");
        post("do=user&cmd=userRegister", "userName", mobile, "userPassword", password, "smsToken", token,
                "verificationCode", StubServer.smsCode(mobile));
        return mobile;
    }

    /** Logs in through LoginActivity as a user types it; returns the mobile of the new account. */
    public static String signIn() {
        serve();
        String mobile = newUser("abc12345");
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_username)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_pwd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        if (!until(login::isFinishing, 10000)) {
            throw new AssertionError("login did not finish");
        }
        return mobile;
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds; false after maxMs of real time. */
    public static boolean until(BooleanSupplier condition, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper for ms of real time. */
    public static void run(long ms) {
        until(() -> false, ms);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next Activity that the app asked to start, started; null when none was asked for. */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Screens.<T>start(intent);
    }

    /** The texts of the shown TextViews (buttons and edits included), one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
