/*
 * Sets up the AppManager singleton once, when the process starts and before any activity is
 * created.
 */
package com.evrinex.fbd.activities;

import android.app.Application;

import com.evrinex.fbd.services.AppManager;

public class FBDApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.initialize(this);
    }
}
