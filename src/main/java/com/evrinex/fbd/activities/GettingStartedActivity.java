/*
 * Shows the getting-started view, calling create only after setContentView has attached the view
 * to the activity.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evrinex.fbd.View.FBDGettingStartedView;

public class GettingStartedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FBDGettingStartedView view = new FBDGettingStartedView(this);
        setContentView(view);
        view.create(this);
    }
}
