/*
 * Robolectric test of ShakeActivity. The test pushes accelerometer events through the shadow
 * SensorManager, which must make the screen load stocks into ShakeStockListView. It then checks
 * the favourites toggle against the server and that a row opens StockDetailActivity. The activity
 * controller is stepped by hand so the shadow accelerometer can be added after create but before
 * resume. favourites() asks the server directly using the stored token, so each favourites check
 * reads the server's state and not the app's.
 */
package com.solrafen.solrafen.ui.home.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.model.home.shake.ShakeStokeModel;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.view.home.shake.ShakeStockListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    private static void sensor(SensorManager sm, Sensor s, float v) {
        // All three axes get the same value, and each event is stamped with the current nanoTime,
        // so later events carry later timestamps.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
                .setValues(new float[]{v, v, v}).setTimestamp(System.nanoTime()).build());
    }

    /** The signed-in user's favourites as the server holds them. */
    private static String favourites() throws Exception {
        // The token header comes from the preferences written at sign-in.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.getUrl("do=user&cmd=getUserFavoriteList")).openConnection();
        c.setRequestProperty("token", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A shake lists stocks; "+自选" adds one to the favourites and back; a row opens its stock. */
    @Test
    public void shakeListsStocksThatCanBeFavouredAndOpened() throws Exception {
        Screens.signIn();
        ActivityController<ShakeActivity> c = Robolectric.buildActivity(ShakeActivity.class).create();
        ShakeActivity a = c.get();
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // The sensor must already exist at this point, since the listener is checked right after
        // resume.
        c.start().postCreate(null).resume().visible();
        assertTrue("registered", !shadowOf(sm).getListeners().isEmpty());
        ShakeStockListView list = (ShakeStockListView) a.findViewById(R.id.shakeStockListView);
        assertEquals(View.GONE, list.getVisibility());
        // a quick move is a shake
        sensor(sm, acc, 0f);
        // A 60 ms gap between a still reading and a reading of 300 on every axis is the movement
        // the test expects to count as a shake.
        Thread.sleep(60);
        sensor(sm, acc, 300f);
        // the endless pulse of the loading circle slows Robolectric's legacy graphics frame by frame
        a.findViewById(R.id.progressShake).clearAnimation();
        // An empty listener list shows the shake was detected, because the activity stops
        // listening while it loads.
        assertTrue("shake heard: the sensor is off while loading", shadowOf(sm).getListeners().isEmpty());
        assertTrue("stocks", Screens.until(() -> list.getList().size() > 0, 10000));
        assertTrue("shown", Screens.until(() -> list.getVisibility() == View.VISIBLE, 10000));
        assertTrue(((TextView) a.findViewById(R.id.time)).getText().toString().endsWith("技术面"));
        ShakeStokeModel m = list.getList().get(0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(m.getStockName(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        // add it, then remove it again
        String key = m.getStockID();
        // Recording the starting state lets the test run whether or not the stock is already a
        // favourite: the first tap must flip it, and the second tap must restore it.
        boolean was = favourites().contains(key);
        row.findViewById(R.id.ownChange).performClick();
        assertTrue(Screens.until(() -> {
            try { return favourites().contains(key) != was; } catch (Exception e) { return false; }
        }, 10000));
        // the app's reply flips the row before the next tap
        assertTrue(Screens.until(() -> !m.getIsSelected().equals(was ? "1" : "0"), 10000));
        // The row is rebuilt so it reflects the updated model.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ownChange).performClick();
        assertTrue(Screens.until(() -> {
            try { return favourites().contains(key) == was; } catch (Exception e) { return false; }
        }, 10000));
        // itemAll is the row's tap target; it must open the stock's details with its id as
        // "ticker".
        row.findViewById(R.id.itemAll).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(key, detail.getStringExtra("ticker"));
    }
}
