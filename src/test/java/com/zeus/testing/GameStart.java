package com.zeus.testing;

import android.app.Application;
import android.content.Intent;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launches the manifest's launcher activity as the device would, after the Application from the manifest started. */
public final class GameStart {
    private GameStart() {
    }

    public static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the activity gets what a device
        // launch would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }
}
