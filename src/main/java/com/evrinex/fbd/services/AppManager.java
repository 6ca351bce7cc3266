/*
 * Holds the app-wide state as one instance: the Application, the command and document accessors,
 * and the activity currently in front. The static block loads the native library when the class is
 * first used, before any accessor is created. initialize must run before getInstance is used,
 * since getInstance returns null until then. The instance follows activity lifecycle callbacks to
 * keep mCurrentActivity, which requestRender, finishCurrentActivity and showVideoTutorials act on.
 */
package com.evrinex.fbd.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The app's one manager: it loads the engine library, holds the engine accessors and keeps the
 * current activity. The Application class sets it up once with initialize.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    static {
        // Loading the library in the static block means it is in place before the constructor
        // creates the CommandManager and DocumentInterop accessors.
        System.loadLibrary("fbd");
    }

    private static AppManager sInstance = null;

    private final Application mApplication;
    private final CommandManager mCommandManager = new CommandManager();
    private final DocumentInterop mDocumentInterop = new DocumentInterop();
    private Activity mCurrentActivity = null;

    private AppManager(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void initialize(Application application) {
        // A second call replaces the instance and registers another set of lifecycle callbacks on
        // the same Application.
        sInstance = new AppManager(application);
    }

    public static AppManager getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    public Resources getResources() {
        return mApplication.getResources();
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void finishCurrentActivity() {
        if (mCurrentActivity != null)
            mCurrentActivity.finish();
    }

    public void showVideoTutorials(Intent intent) {
        mCurrentActivity.startActivity(intent);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isTablet() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Screen size classes are ordered, so both large and extra-large screens count as tablets.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public CommandManager getCommandManager() {
        return mCommandManager;
    }

    public DocumentInterop getDocumentInterop() {
        return mDocumentInterop;
    }

    public void showEngineeringPaper() {
        mCommandManager.SetBackgroundEngineeringPaper();
        requestRender();
    }

    /** Redraws the current screen. */
    public void requestRender() {
        // With no activity shown there is nothing to redraw, so the request is dropped.
        if (mCurrentActivity != null)
            mCurrentActivity.getWindow().getDecorView().invalidate();
    }

    public void showMessage(String message) {
        // The application context is used, so a message can be shown whichever screen is in front.
        Toast.makeText(mApplication, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume set the current activity, so the last one to come to the front
        // is kept, for example the editor again after returning from a picker.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field; destroying an older activity behind it
        // leaves the current one in place.
        if (mCurrentActivity == activity)
            mCurrentActivity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
