/*
 * Builds one gallery tile for a document, or a "tap for new document" tile when the document name
 * is empty, inside this RelativeLayout. CreateGalleryView inflates the tile, draws its frame,
 * loads the preview through the BlueprintListener and may add a play button and a sample
 * watermark. It records the watermark kind and the motion watermark's size in fields. onLayout
 * reads those fields to place the watermark over the preview. SetListener must run before
 * CreateGalleryView is given a non-empty document, because the preview bitmap comes from the
 * listener.
 */
package com.evrinex.fbd.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.activities.VideoActivity;
import com.evrinex.fbd.interfaces.BlueprintListener;
import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.PlatformServices;

import java.io.File;

public class FBDBlueprintView extends RelativeLayout {

    /**
     * Supplies the preview bitmap; it is read only in CreateGalleryView and only for a non-empty
     * document.
     */
    private BlueprintListener m_listener = null;
    private Context mContext = null;
    private View mBlueprintView = null;
    private ImageView mImageView = null;
    private ImageView mImageViewSample = null;
    /**
     * Sample documents get a square watermark in the bottom-right corner. When this and
     * mbMotionSample are both true, the sample placement wins in onLayout.
     */
    private boolean mbSampleFile = false;
    private boolean mbMotionSample = false;
    /**
     * Intrinsic size of the motion watermark drawable, set only in CreateGalleryView. onLayout
     * divides by the width, so it must be set before a motion layout runs.
     */
    private int m_motionSampleW = 0;
    private int m_motionSampleH = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Both views exist only after CreateGalleryView ran with a non-empty document, so blank
        // "tap new" tiles skip the watermark layout.
        if (null != mImageViewSample && null != mImageView) {
            int iw = mImageView.getMeasuredWidth();
            int ih = mImageView.getMeasuredHeight();
            int x = 0, y = 0;

            if (mbSampleFile) {
                // The sample watermark is a square half the preview's shorter side. Example: a
                // 400x300 preview gives size 150, so the watermark covers x 250..400 and y
                // 150..300.
                int size = (int) (Math.min(iw, ih) * 0.5);
                x = iw - size;
                y = ih - size;
            }
            else if (mbMotionSample) {
                // Scale the motion watermark to the preview width and reserve its height at the bottom
                double fRatio = (double)iw / (double)m_motionSampleW;
                // Example: a drawable of 800x100 and a 400-wide preview give a ratio of 0.5, so h
                // is 50. The preview is shrunk to rows 0..250 and the watermark fills rows
                // 250..300 across the full width.
                int h = (int)(m_motionSampleH * fRatio);
                y = ih - h;
                mImageView.layout(0, 0, iw, ih - h);
            }
            mImageViewSample.layout(x, y, iw, ih);
            // Raises the watermark above the preview image.
            mImageViewSample.setTranslationZ(1);
        }
    }

    public FBDBlueprintView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Tiles the blueprint background bitmap in both directions and sets it as this layout's
     * background.
     */
    void TitleBackgroundImage() {
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.blueprint_background);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        this.setBackgroundDrawable(bitmapDrawable);
    }
    
    public boolean isSample(){
        return this.mbSampleFile;
    }

    /**
     * An empty doc selects the "tap new document" layout and skips every preview, play-button and
     * watermark step. A null doc throws at the length check.
     */
    public void CreateGalleryView(String doc) {
        boolean bDocument = doc.length() != 0;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mbMotionSample = PlatformServices.GetInstance().GetFiles().IsMotionSampleInFE(doc);
        int rId = bDocument ? R.layout.blueprint : R.layout.blueprint_tapnew;
        
        // The parent is passed only so the inflated root gets layout params; attachToRoot is false
        // because addView below does the attaching.
        mBlueprintView = inflater.inflate(rId, (ViewGroup)(this.getParent()), false);
        
        int frame_rcolor = mbMotionSample ?
                Color.parseColor("#F5991A") ://orange
                mContext.getResources().getColor(R.color.gallery_item_frame_rectangle);
        
        // The tile background must be a LayerDrawable whose first layer is a GradientDrawable, or
        // these casts throw.
        GradientDrawable gd = (GradientDrawable)
            ((LayerDrawable)mBlueprintView.getBackground()).getDrawable(0);
        
        float density = mContext.getResources().getDisplayMetrics().scaledDensity;
        // The frame is 3 scaled pixels, so a scaledDensity of 2 gives a 6-pixel stroke.
        int frameWidth =(int)(3 * density);
        
        gd.setStroke(frameWidth, frame_rcolor);        
        this.addView(mBlueprintView);

        if (bDocument) {
            mImageView = findViewById(R.id.imageDocumentPreview);

            // Throws if SetListener has not been called yet.
            mImageView.setImageBitmap(m_listener.OnLoadPicture());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageView playButton = findViewById(R.id.imageDocumentPreviewPlayBtn);
            // The play button stays hidden unless a video file for the document exists and the app
            // is not the force-effect variant.
            playButton.setVisibility(View.INVISIBLE);

            if (!PlatformServices.GetInstance().IsForceEffectApp()) {
                String videoPath =
                        AppManager.getInstance().getDocumentInterop().GetActiveVideoPathOfDocument(doc);
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the release of a touch starts the video activity. Returning
                            // true consumes every touch event on the button.
                            if(event.getAction() == MotionEvent.ACTION_UP) {
                                Log.v("FBDLOG", "Gallery play button pressed ...");
                                PlatformServices.GetInstance().GetSystemServices().FlurryLogEvent("GalleryView.PlayVideo");

                                Intent intent = new Intent(AppManager.getInstance().getApplicationContext(), VideoActivity.class);
                                intent.putExtra("URI", videoPath);
                                intent.putExtra("VIDEO_TYPE", 2);
                                AppManager.getInstance().showVideoTutorials(intent);                            
                            }
                            return true;
                        }
                    });
                }
            }
            mImageViewSample = findViewById(R.id.sampleWaterMark);
            mImageViewSample.setScaleType(ImageView.ScaleType.FIT_XY);
            mbSampleFile = PlatformServices.GetInstance().GetFiles().IsSampleDocument(doc);
             
            if (mbMotionSample) {
                // Landscape and portrait use separate watermark drawables. Their intrinsic sizes
                // are stored for onLayout.
                int res = AppManager.getInstance().isLandscape()? R.drawable.samplewattermarkmotion_l: R.drawable.samplewattermarkmotion_p;
                BitmapDrawable bd = (BitmapDrawable)AppManager.getInstance().getResources().getDrawable(res);
                m_motionSampleW = bd.getIntrinsicWidth() ;
                m_motionSampleH = bd.getIntrinsicHeight() ;
                mImageViewSample.setImageDrawable(bd);
            }
            if(mbSampleFile || mbMotionSample)
                mImageViewSample.setVisibility(View.VISIBLE);
            
        }
        
        if(AppManager.getInstance().isTablet() && !bDocument){
            TextView textTapNewDocument = findViewById(R.id.textTapNewDocument);
            // The unit is scaled pixels, the default for this setTextSize overload.
            textTapNewDocument.setTextSize(26);
        }

        TitleBackgroundImage();
    }

    public void SetListener(BlueprintListener l) {
        m_listener = l;
    }
}
