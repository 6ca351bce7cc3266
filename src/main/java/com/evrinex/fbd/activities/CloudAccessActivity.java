/*
 * Shows the cloud sign-in panel, an FBDCloudAccess view built in code, as the whole screen.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evrinex.fbd.View.FBDCloudAccess;

public class CloudAccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FBDCloudAccess(this));
    }
}
