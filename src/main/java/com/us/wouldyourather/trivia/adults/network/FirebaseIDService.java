/*
 * Holds a log tag and a private method that takes a registration token string.
 */
package com.us.wouldyourather.trivia.adults.network;

public class FirebaseIDService {
    private static final String TAG = "FirebaseIDService";

    private void sendRegistrationToServer(String token) {
    }
}
