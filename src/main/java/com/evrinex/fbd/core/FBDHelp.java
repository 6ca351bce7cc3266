/*
 * Opens a help topic by reading the URL stored in the topic's string resource and handing it to
 * whichever app views it. The application context is used, so the intent needs
 * FLAG_ACTIVITY_NEW_TASK to start outside an activity.
 */
package com.evrinex.fbd.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.services.AppManager;

/**
 * Opens help topics, each a page whose URL is a string resource.
 */
public class FBDHelp {
    public enum HelpTopic {
        Help_OnlineTutorials(R.string.help_onlinetutorials);

        private final int mPage;

        HelpTopic(int page) {
            mPage = page;
        }
    }

    public static void showHelpTopic(HelpTopic topic) {
        Context context = AppManager.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(topic.mPage)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
