/*
 * Shows a precomputed graph bitmap with inspection labels, using fields declared in
 * GraphViewCommon. Create inflates the layout, binds those fields, shows the bitmap and a "tap to
 * inspect" toast. onLayout needs Create to have run first, because it reads m_view and mGraph.
 */
package com.evrinex.fbd.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrinex.fbd.activities.R;

public class FBDGraphView extends GraphViewCommon {
    
    private View m_view = null;
    LinearLayout mTitleBar = null;

    public FBDGraphView(Context context) {
        super(context);
    }
    
    /**
     * Returns null when the object is not an FBDGraphView, because the failed cast is caught. A
     * null input also returns null.
     */
    public static FBDGraphView cast(Object obj) {
        FBDGraphView ret = null;
        try {
            ret = (FBDGraphView) obj;
        }
        catch (Exception e) {
        }
        return ret;
    }

    public void Create(Bitmap bmp) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        m_view = inflater.inflate(R.layout.graphview, null);
        
        this.addView(m_view);

        mName = m_view.findViewById(R.id.graph_joint);
        mTVInsp = m_view.findViewById(R.id.graph_time_inspect);
        mDVInsp = m_view.findViewById(R.id.graph_displacement_inspect);
        mVVInsp = m_view.findViewById(R.id.graph_velocity_inspect);
        mACVInsp = m_view.findViewById(R.id.graph_acceleration_inspect);

        mGraph = m_view.findViewById(R.id.la_graph);
        mGraph.setImageBitmap(bmp);
        mGraph.setVisibility(View.VISIBLE);
       
        mTitleBar = m_view.findViewById(R.id.tb1);
        
        CharSequence text = m_view.getContext().getString(R.string.tap_to_inspect);
        Toast.makeText(this.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The size assigned by the parent becomes the minimum size of this view and of the
        // inflated content.
        int width = (r - l);
        int height = (b - t);
        
        this.setMinimumWidth(width);
        this.setMinimumHeight(height);
        
        m_view.setMinimumWidth(width);
        m_view.setMinimumHeight(height);
        
        super.onLayout(changed, l, t, r, b);
        
        // After the normal layout, the graph is stretched to the full width and down to the
        // bottom, keeping its top, and drawn above its siblings.
        mGraph.layout(0, mGraph.getTop(), width, height);
        mGraph.bringToFront();
    }
    
    
}
