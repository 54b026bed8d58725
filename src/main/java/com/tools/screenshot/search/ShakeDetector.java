package com.tools.screenshot.search;

import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.ScreenshotHelper;

import java.util.List;

/**
 * Listens to the first accelerometer and schedules a screenshot when the summed acceleration
 * changes faster than the stored threshold.
 */
public class ShakeDetector implements SensorEventListener
{
	//acceleration values of the previous check
	private float lastY; 
	private float lastX; 
	private float lastZ;
	
	//acceleration including gravity
	private float x;
	private float y; 
	private float z; 
	
	//shake force factor
    private float shakeForce;
	
	//last time the acceleration was checked
   	private long lastUpdateTime = -1; 
   	private long currentTime = -1; 
   	
	private Service service;
	
	private SensorManager sensorManager;
	private List sensors;
	private Sensor accelerometer;
	
	
    public ShakeDetector(Service service)
    {
        this.service = service;
        this.sensorManager = (SensorManager)service.getSystemService(Context.SENSOR_SERVICE); 
        this.sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER); 
        
        // Without an accelerometer, startListening registers nothing.
        if(sensors.size() > 0) 
        	accelerometer = (Sensor) sensors.get(0);	
    }
    
    /**
     * start listening to device sensors in generel
     */
    public void startListening()
    {
         if(accelerometer != null)
         	sensorManager.registerListener (this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL); 
    }
    
    /**
     * stop listening to device sensors in generel
     */
    public void stopListening()
    {
         // Works even when startListening registered nothing.
         sensorManager.unregisterListener(this);
    }

 
    /**
     * called when sensor-precision has changed
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    	//not needed here
    }
    
    
    /**
     * called when sensor-value were changed
     */
    public void onSensorChanged(SensorEvent event)
    {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && event.values.length >= 3)
        {
        	currentTime = System.currentTimeMillis();
         	
            // Events closer than 100 ms to the last accepted one are dropped. The first event
            // always passes because lastUpdateTime starts at -1.
            if((currentTime - lastUpdateTime) > 100) //at max, every 0.1s the acceleration should be checked
            {
            	long time = (currentTime - lastUpdateTime); 
            	lastUpdateTime = currentTime; 
            	
            	x = event.values[0]; //include gravity
            	y = event.values[1];
            	z = event.values[2];
 
                // Example: the sum goes from 9.8 to 24.8 over 200 ms, giving 15 / 200 * 10000 =
                // 750, below the default 1500. On the first sample the last values are 0 and time
                // is huge, so the force is near 0.
                shakeForce = Math.abs(x + y + z - lastX - lastY - lastZ) / time * 10000; //the force of the shake
                AppPreferences prefs = new AppPreferences(service);
                
                // Read on every accepted sample, so a changed threshold applies at once.
                int shakeThreshold = prefs.getInt("PREF_SHAKE_THRESHOLD", 1500);
                     
                if(shakeForce > shakeThreshold) //the shake-movement was fast enough
                {
                	new ScreenshotHelper().scheduleCapture(service.getApplication(), 1); //take the screenshot
                	AnalyticsHelper.sendTiming(service, new String[]{"Overlay Service", "Device Shaked"});
                }
                
                // Updated on every accepted sample, whether or not a capture was scheduled.
                lastX = x;
                lastY = y;
                lastZ = z;
            }
        }
    }
}
