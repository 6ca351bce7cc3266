/*
 * Shows a swipeable getting-started tour. An FBDSlowScrollGallery is fed full-screen images by
 * PageViewAdapter, and a PageIndicator follows the selected page. The done button stays invisible
 * until the adapter builds the view for the last page. Pressing done logs an event, finishes the
 * activity and opens the online tutorials help topic. create must be called once, after
 * construction, to build the views and wire these listeners.
 */
package com.evrinex.fbd.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.core.FBDHelp;
import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.PlatformServices;

public class FBDGettingStartedView extends RelativeLayout {
    public class PageViewAdapter extends BaseAdapter {
        /**
         * The force-effect app shows 7 pages, the others 6. Both the gallery and the indicator's
         * dot count use this value.
         */
        public final int PageNumber = PlatformServices.GetInstance().IsForceEffectApp() ? 7 : 6;
        private Context m_context = null;
        
        public PageViewAdapter(Context context) {
            m_context = context;
        }

        @Override
        public int getCount() {
            return PageNumber;
        }
        
        /**
         * True only for the final index, PageNumber - 1, which is 5 or 6.
         */
        public boolean lastPage(int position) {
            return position + 1 == PageNumber;
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is ignored.
            ImageView v = new ImageView(m_context);
            
            v.setImageResource(getImageId(position));
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            // Width equals the screen width. Height is screen width times the height/width ratio,
            // roughly the screen height, less 50 pixels. Example: 1080x1920 gives about 1080x1870.
            v.setLayoutParams(new Gallery.LayoutParams(getPreviewWidth(), getPreviewHeight() - 50));
            // The done button appears once the last page has been shown
            if (lastPage(position))
                mDone.setVisibility(View.VISIBLE);
            
            return v;
        }
        
        int getPreviewHeight() {
            int screenHeight = PlatformServices.GetInstance().GetGraphics().getScreenHeight();
            int screenWidth = PlatformServices.GetInstance().GetGraphics().getScreenWidth();
            float rate = (float)screenHeight/(float)screenWidth;
            
            return (int)(getPreviewWidth() * rate);
        }
        
        int getPreviewWidth() {
            return PlatformServices.GetInstance().GetGraphics().getScreenWidth();
        }        
        
        /**
         * Maps positions 0..8 to gs1..gs9. The adapter only asks for 0..PageNumber-1, and any
         * other position returns 0.
         */
        private int getImageId(int position) {
            int id = 0;
            switch(position) {
            case 0:
                id = R.drawable.gs1;
                break;
            case 1:
                id = R.drawable.gs2;
                break;
            case 2:
                id = R.drawable.gs3;
                break;
            case 3:
                id = R.drawable.gs4;
                break;
            case 4:
                id = R.drawable.gs5;
                break;
            case 5:
                id = R.drawable.gs6;
                break;                
            case 6:
                id = R.drawable.gs7;
                break;
            case 7:
                id = R.drawable.gs8;
                break;
            case 8:
                id = R.drawable.gs9;
                break;
                
            }
            
            return id;
        }
    }
    
    private PageViewAdapter mPageViewAdapter = null;
    private PageIndicator mPageIndicator = null;
    private FBDSlowScrollGallery mGallery = null;
    private View mView = null;
    private ImageView mDone = null;

    public FBDGettingStartedView(Context context) {
        super(context);
    }
    
    public void create(Activity host) {
    	LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with the parent only for layout params and attached by addView below.
        mView = inflater.inflate(R.layout.gettingstarted, (ViewGroup) getParent(), false);
        
        addView(mView);
        
        mGallery = findViewById(R.id.gs_gallery);
        mGallery.setSpacing(0);
        mPageViewAdapter = new PageViewAdapter(getContext());
        
        mGallery.setAdapter(mPageViewAdapter);
        
        mPageIndicator = findViewById(R.id.gs_pageindicator);
        // The dot count matches the adapter's page count. The first active dot is the gallery's
        // initial selection.
        mPageIndicator.setDotCount(mPageViewAdapter.getCount());
        
        mPageIndicator.setActiveDot(mGallery.getSelectedItemPosition());
        mPageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.gd_page_indicator_dot));

        mDone = mView.findViewById(R.id.gs_btdone);
        mDone.setImageResource(R.drawable.ic_menu_gallery);
        mDone.setBackgroundDrawable(AppManager.getInstance().getResources().getDrawable(R.drawable.titlebar_selector));
        // Hidden until getView builds the last page.
        mDone.setVisibility(View.INVISIBLE);
        
        mDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            	PlatformServices.GetInstance().GetSystemServices().FlurryLogEvent("GettingStarted.Done");
            	// The current activity is finished before the help topic is shown.
            	AppManager.getInstance().finishCurrentActivity();
            	
                FBDHelp.showHelpTopic(FBDHelp.HelpTopic.Help_OnlineTutorials);
            }
        });
        
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the indicator's active dot in step with the gallery selection.
				mPageIndicator.setActiveDot(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        });
    }
}
