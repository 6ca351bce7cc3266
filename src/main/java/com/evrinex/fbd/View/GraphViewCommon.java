package com.evrinex.fbd.View;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The layout base of the graph screens: the joint name, the four readouts and the graph picture.
 */
public class GraphViewCommon extends RelativeLayout {
    protected TextView mName = null;
    protected TextView mTVInsp = null;
    protected TextView mDVInsp = null;
    protected TextView mVVInsp = null;
    protected TextView mACVInsp = null;
    protected ImageView mGraph = null;

    public GraphViewCommon(Context context) {
        super(context);
    }
}
