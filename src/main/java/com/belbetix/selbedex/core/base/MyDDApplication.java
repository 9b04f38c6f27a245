/*
 * At process start, stores the application context and initialises xUtils and the ad SDK with
 * identity and version data read from PrefsStore and ChannelUtils. It then starts two sensor
 * listeners. The two static Reading objects keep the latest sensor values for the whole process,
 * for any code to read through their getters.
 */
package com.belbetix.selbedex.core.base;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;

import org.xutils.x;

import app.client.main.AppConfig;
import app.client.main.constant.AppConstants;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;

public class MyDDApplication extends Application {
    /**
     * Set in attachBaseContext and again in onCreate, so it is already set before onCreate begins.
     */
    public static Context appContext;
    /** Gyroscope reading (rad/s), sent with the device report. */
    public static final Reading deviation = new Reading();
    /** Orientation reading (azimuth, pitch, roll), sent with a walk reward claim. */
    public static final Reading orientation = new Reading();

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ChannelUtils and PrefsStore read the context once, when their class loads.
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Initialises xUtils, whose HTTP stack carries every RequestParams post the screens make.
        x.Ext.init(this);
        // The ad SDK's config host comes from the manifest; initSdk needs it set first.
        XzAdSdkManager.get().setHostUrl(ChannelUtils.getMetaData("XZ_AD_HOST"));
        // The user id, register time, Android id and oaid are read from PrefsStore once, here;
        // values written later do not reach this builder.
        XzAdSdkManager.get().initSdk(this, new XzBaseInfo.Builder()
                .setAppCode(AppConstants.APP_NAME)
                .setChannel(ChannelUtils.getChannel())
                .setUserId(PrefsStore.getUserId())
                .setVc(AppConfig.VERSION_CODE)
                .setVn(AppConfig.VERSION_NAME)
                .setRegisterTime(PrefsStore.getRegisterTime())
                .setAndroidId(PrefsStore.getAndroidId())
                .setOaid(PrefsStore.getOaid())
                .setAdSDK(XzAdSdkManager.get().getXzAdSdkVersionCode())
                .setLv("V3")
                .build());
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager neither listener registers, and both readings stay at 0.
        if (sm != null) {
            deviation.listen(sm, Sensor.TYPE_GYROSCOPE);
            orientation.listen(sm, Sensor.TYPE_ORIENTATION);
        }
    }

    /** The latest x, y, z values of one sensor. */
    public static class Reading implements SensorEventListener {
        /**
         * volatile so that a read from any thread sees the latest value written by the sensor
         * callback; all three are 0 until the first event.
         */
        private volatile float x, y, z;

        void listen(SensorManager sm, int type) {
            Sensor sensor = sm.getDefaultSensor(type);
            // A device without this sensor never registers, so the reading stays 0, 0, 0.
            if (sensor != null) {
                sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The three values are written one at a time, so a reader can see x from one event and
            // y or z from the one before.
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
