/*
 * Detects shakes with the accelerometer. start registers this object at game rate and stop
 * unregisters it. Each reading at least 50 ms after the last accepted one is compared with the
 * stored previous sample, and the listener is called when the change scaled by elapsed time
 * reaches 3000. The last sample and its time are kept in fields shared across readings.
 */
package com.solrafen.solrafen.util.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测（加速度传感器）
 */
public class SensorManagerHelper implements SensorEventListener {

    /**
     * 速度阈值，超过即为摇动
     */
    private static final int SPEED_SHRESHOLD = 3000;
    /**
     * 两次检测的时间间隔（毫秒）
     */
    private static final int UPTATE_INTERVAL_TIME = 50;

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    /**
     * Starts at 0, so the first reading is always accepted and its change is measured from 0, 0,
     * 0.
     */
    private long mLastUpdateTime;

    public SensorManagerHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    /**
     * 开始检测
     */
    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Without an accelerometer nothing is registered and no shake is ever reported.
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止检测
     */
    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - mLastUpdateTime;
        // Readings closer than 50 ms are dropped without updating the stored sample or time.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        mLastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // Change magnitude per millisecond, times 10000. Example: deltas 12, 16, 0 over 50 ms give
        // 20 / 50 * 10000 = 4000, a shake; deltas 3, 4, 0 over 100 ms give 500, which is not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && mOnShakeListener != null) {
            // Fires on every accepted reading above the threshold, so a long shake can call it
            // repeatedly.
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
