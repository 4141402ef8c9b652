package com.example.taodousdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's background service, started once the location config (SdkSettings) is stored. */
public class TDService extends Service {
    public static void start(Context context) {
        context.startService(new Intent(context, TDService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
