package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Play services and a paired watch: a plain service that the host creates and hands
 * the watch's messages to.
 */
public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
