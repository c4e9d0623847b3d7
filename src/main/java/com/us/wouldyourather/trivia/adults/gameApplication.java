package com.us.wouldyourather.trivia.adults;

import android.app.Application;

import com.parse.Parse;

/**
 * Created first by Android; connects Parse to the server named in the settings (strings.xml).
 */
public class gameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
