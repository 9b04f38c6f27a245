// Stand-in for the step counter library's TodayStepService (not served by any registry): keeps the
// step count it is given and adds the steps the device's step counter sensor reports, if it has one.
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import d.o.a.a.d_2;

public class TodayStepService extends Service implements SensorEventListener {
    private int steps;
    private float lastSensorValue = -1;
    private SensorManager sensorManager;

    private final d_2.b binder = new d_2.b() {
        @Override
        public int o() {
            synchronized (TodayStepService.this) {
                return steps;
            }
        }

        @Override
        public void t(int step) {
            synchronized (TodayStepService.this) {
                steps = step;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // The sensor counts steps since boot; each reading adds what it grew by since the last one.
    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        if (lastSensorValue >= 0 && value > lastSensorValue) {
            steps += (int) (value - lastSensorValue);
        }
        lastSensorValue = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
