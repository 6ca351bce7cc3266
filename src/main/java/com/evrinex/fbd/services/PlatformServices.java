/*
 * Gathers three small service objects behind one eagerly created singleton and answers which
 * flavour the app runs as. IsForceEffectApp reads the manifest's application meta-data on each
 * call: the default flavour holds when there is no meta-data or when the motion flag is absent or
 * false. GraphicsServices and the flavour check both go through AppManager, so they need
 * AppManager.initialize to have run first.
 */
package com.evrinex.fbd.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Platform services: files, system (analytics events) and graphics (screen size), and the app
 * flavour.
 */
public class PlatformServices {
    /** The manifest meta-data that selects the motion flavour instead of the default one. */
    private static final String MOTION_FLAVOUR = "com.evrinex.fbd.MOTION";

    private static final PlatformServices sInstance = new PlatformServices();

    private final FileServices mFiles = new FileServices();
    private final SystemServices mSystemServices = new SystemServices();
    private final GraphicsServices mGraphics = new GraphicsServices();

    public static PlatformServices GetInstance() {
        return sInstance;
    }

    public FileServices GetFiles() {
        return mFiles;
    }

    public SystemServices GetSystemServices() {
        return mSystemServices;
    }

    public GraphicsServices GetGraphics() {
        return mGraphics;
    }

    public boolean IsForceEffectApp() {
        Context context = AppManager.getInstance().getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getBoolean returns false for a missing key, so only an explicit true selects the
            // motion flavour.
            return metaData == null || !metaData.getBoolean(MOTION_FLAVOUR);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name, so this case is treated as impossible
            // and raised as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static class SystemServices {
        /** No analytics service is bundled: the event goes to the log. */
        public void FlurryLogEvent(String event) {
            Log.i("FBDLOG", "Analytics event: " + event);
        }
    }

    public static class GraphicsServices {
        public int getScreenWidth() {
            // Width and height are in pixels, taken from the application's display metrics.
            return metrics().widthPixels;
        }

        public int getScreenHeight() {
            return metrics().heightPixels;
        }

        private static DisplayMetrics metrics() {
            return AppManager.getInstance().getResources().getDisplayMetrics();
        }
    }
}
