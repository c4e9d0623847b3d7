// Plain stand-in for the Firebase Cloud Messaging SDK: no push server is reachable here; messages reach onMessageReceived only when something delivers them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service the push system hands each delivered message to, through onMessageReceived. */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
