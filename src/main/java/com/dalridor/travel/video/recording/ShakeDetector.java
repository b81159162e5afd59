/*
 * Detects shakes from the linear acceleration sensor, and registers with that sensor as soon as it
 * is constructed. Each reading becomes a sample holding its magnitude and its dominant signed
 * axis, and each sample is written to the sensor log file. The five newest samples sit in a
 * sliding buffer. Every reading goes to the acceleration listener. The shake listener fires
 * whenever every buffered sample meets the configured threshold along one shared axis.
 */
package com.dalridor.travel.video.recording;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.Constants;
import com.dalridor.travel.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 视频拍摄： 摇一摇拍摄
 */

public class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private ShakeListener shakeListener;
    private AcceListener acceListener;
    private Context context;

    // 最近 5 次采样
    BlockingQueue<Sample> samples;

    public ShakeDetector(Context context) {
        this.context = context;

        samples = new ArrayBlockingQueue<Sample>(5);

        start();
    }

    public void start() {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // The rate argument is a period in microseconds, so 250e3 asks for a reading about every
        // 250 ms.
        sensorManager.registerListener(this, sensor, (int) 250e3);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(ShakeListener listener) {
        this.shakeListener = listener;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        // The queue holds at most five samples, and offer would drop the new one when it is full.
        // Removing the oldest first keeps the newest readings.
        if (samples.size() == 5) {
            samples.poll();
        }

        Sample sample = recordSample(event);
        samples.offer(sample);
        Log.i("ShakeListener", "===>" + sample.axis + "==" + sample.value + "==" + sample.magnitude + "==" + samples.size());

        if(acceListener != null){
            acceListener.onAcce(sample.value);
        }

        // 所有采样都超过阈值且主轴方向一致时才算摇动
        Object[] sampleArray = samples.toArray();
        // The check does not wait for five samples. A single buffered sample above the threshold
        // already fires it, and it fires again on each later reading while the condition holds.
        int axis = ((Sample) sampleArray[0]).axis;
        for (Object o : sampleArray) {
            Sample s = (Sample) o;
            if (s.magnitude < AppConfig.getConfig(context).getShakeCaptureAcceleration() || axis != s.axis) {
                return;
            }
        }

        if (shakeListener != null) {
            shakeListener.onShake(sample.value);
        }

        return;
    }

    /**
     * Last reading and its absolute values, kept between events. An event from another sensor type
     * reuses them unchanged.
     */
    float accelX = 0;
    float accelY = 0;
    float accelZ = 0;
    float absX = 0;
    float absY = 0;
    float absZ = 0;

    private Sample recordSample(SensorEvent event) {

        switch (event.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
                accelX = event.values[0];
                accelY = event.values[1];
                accelZ = event.values[2];
                absX = Math.abs(accelX);
                absY = Math.abs(accelY);
                absZ = Math.abs(accelZ);
                break;
        }
        Sample sample = new Sample();
        sample.magnitude = Math.abs(Math.sqrt(accelX * accelX
                + accelY * accelY + accelZ * accelZ));
        // The comparisons are strict, so a tie between x and y above z leaves axis 0 and value 0,
        // while an all-zero reading falls to the z branch with axis 3. Example: (3, -1, 0.5) gives
        // axis 1, value 3 and magnitude sqrt(10.25) ≈ 3.20, and (0, -4, 2) gives axis -2 and value
        // -4.
        if (absX > absY && absX > absZ) {
            sample.value = accelX;
            sample.axis = 1;
            if (accelX < 0) sample.axis *= -1;
        } else if (absY > absX && absY > absZ) {
            sample.value = accelY;
            sample.axis = 2;
            if (accelY < 0) sample.axis *= -1;
        } else if (absZ >= absX && absZ >= absY) {
            sample.value = accelZ;
            sample.axis = 3;
            if (accelZ < 0) sample.axis *= -1;
        }

        String timeText = new SimpleDateFormat("MM-dd HH:mm:ss:SS").format(new Date());
        // size()+1 logs the buffer count as it will be after this sample is offered, because the
        // caller adds the sample only after this returns.
        timeText += "\t" + absX + "\t" + absY + "\t" + absZ + "\t" + sample.axis + "\t" + Math.abs(sample.axis) + "\t" + sample.value + "\t" + sample.magnitude + "\t" + (samples.size()+1) + "\n";
        FileUtil.writeFile(Constants.sensorLogFile, timeText, true);
        return sample;
    }

    /**
     * axis is 1, 2 or 3 for x, y or z, negated when that component is negative, and 0 if no branch
     * matched. value is that signed component.
     */
    private class Sample {

        public int axis;

        public float value;

        public double magnitude;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }


    public interface ShakeListener {
        /**
         * Receives the latest sample's signed dominant component.
         */
        void onShake(double acce);
    }

    public void setOnAcceListener(AcceListener listener) {
        this.acceListener = listener;
    }

    public interface AcceListener{
        void onAcce(double acce);
    }
}
