/*
 * Displays a graph picture read from the file named in the EXTRA_GRAPH_PATH extra, decoded through
 * BitmapManipulator so that its longer side is scaled down to fit the screen's longer side.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evrinex.fbd.View.FBDGraphView;
import com.evrinex.fbd.utils.BitmapManipulator;

/**
 * Shows the graph picture whose file path is in EXTRA_GRAPH_PATH.
 */
public class GraphActivity extends Activity {
    public static final String EXTRA_GRAPH_PATH = "GRAPH_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FBDGraphView view = new FBDGraphView(this);
        view.Create(BitmapManipulator.DecodeFromFileName(getIntent().getStringExtra(EXTRA_GRAPH_PATH)));
        setContentView(view);
    }
}
