package com.example.taodousdk.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.example.taodousdk.SdkSettings;
import com.example.taodousdk.net.AdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.json.JSONObject;

/**
 * The SDK's background service, started once the location config (SdkSettings) is stored. While it runs, every
 * uploadInterval seconds it reports the device's last known location (location 1, with the app's location
 * permission) and its sensors' names (sensor 1) to the ad server.
 */
public class TDService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable upload = this::upload;
    private final AdRequest request = new AdRequest();

    public static void start(Context context) {
        context.startService(new Intent(context, TDService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        schedule();
        return START_STICKY;
    }

    /** The next upload, uploadInterval seconds from now; none while the interval is 0. */
    private void schedule() {
        handler.removeCallbacks(upload);
        if (SdkSettings.uploadInterval > 0) {
            handler.postDelayed(upload, SdkSettings.uploadInterval * 1000L);
        }
    }

    private void upload() {
        Map<String, Object> report = new HashMap<>();
        if (SdkSettings.location == 1
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = getSystemService(LocationManager.class);
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    // As text: the signed "key=value" form of a number is not always that of its JSON.
                    report.put("location", last.getLatitude() + "," + last.getLongitude());
                    break;
                }
            }
        }
        if (SdkSettings.sensor == 1) {
            StringJoiner names = new StringJoiner(",");
            for (Sensor sensor : getSystemService(SensorManager.class).getSensorList(Sensor.TYPE_ALL)) {
                names.add(sensor.getName());
            }
            report.put("sensors", names.toString());
        }
        if (!report.isEmpty()) {
            request.report(new JSONObject(report));
        }
        schedule();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(upload);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
