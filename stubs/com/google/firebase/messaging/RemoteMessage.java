// Plain stand-in for the Firebase Cloud Messaging SDK: no push server is reachable here; messages reach onMessageReceived only when something delivers them.
package com.google.firebase.messaging;

import android.os.Bundle;

/** A delivered message, read from the extras it arrives with. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.from = bundle.getString("from");
        String body = bundle.getString("gcm.notification.body");
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
