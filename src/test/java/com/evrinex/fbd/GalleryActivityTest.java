/*
 * Tests the gallery's tiles against real files made in the app's files directory before each test:
 * two plain documents, a plain sample and a motion sample, with a 40 by 30 preview PNG beside the
 * first document. Tiles are reached the way a user reaches them, by selecting a position and
 * letting the main looper run, so the views tested are the laid-out ones the Gallery shows. The
 * tests cover tile count and order, preview and watermark visibility and placement, frame colours,
 * the motion-flavour play button and opening a document.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.fbd.View.FBDBlueprintView;
import com.evrinex.fbd.activities.GalleryActivity;
import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.activities.SketchEditActivity;
import com.evrinex.fbd.activities.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Jobs 1 and 2: the gallery's tiles, started from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private Application mApp;
    private String mPlain;
    private String mSample;
    private String mMotionSample;

    @Before
    public void createDocuments() throws IOException {
        mApp = RuntimeEnvironment.getApplication();
        // Each helper call makes an empty file, since the gallery lists files by name alone.
        mPlain = document("documents/plain.afe");
        document("documents/second.afe");
        mSample = document("samples/sample.afe");
        mMotionSample = document("samples/motion.afem");
        // Only plain.afe gets a preview, named by appending .png to its path; the preview test
        // checks its width of 40.
        writePicture(mPlain + ".png", 40, 30);
    }

    private String document(String name) throws IOException {
        File file = new File(mApp.getFilesDir(), name);
        // mkdirs creates the documents or samples folder on first use and returns false when it
        // already exists, which is ignored.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getPath();
    }

    /**
     * A blank ARGB bitmap of the given size is compressed to PNG, so decoding the file gives back
     * those dimensions.
     */
    static void writePicture(String path, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void setMotionFlavour(Application app) {
        // The package info is changed in place, and IsForceEffectApp reads the meta-data on each
        // call, so the motion flavour applies from then on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("com.evrinex.fbd.MOTION", true);
    }

    private Gallery startGallery() {
        // setup takes the activity through create and resume, so the gallery has its adapter and
        // is laid out.
        return Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.gallery1);
    }

    /** Scrolls the gallery to the document's tile, as a user does, and returns that tile. */
    private FBDBlueprintView tile(Gallery gallery, String doc) {
        // There is no break, but each path appears once in the adapter, so only one position is
        // selected.
        for (int i = 0; i < gallery.getCount(); i++)
            if (doc.equals(gallery.getAdapter().getItem(i)))
                gallery.setSelection(i);
        // The looper is run so that pending layout work finishes before the selected view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (FBDBlueprintView) gallery.getSelectedView();
    }

    /** The colour of the tile's frame, at its top-left corner. */
    private static int frameColor(FBDBlueprintView tile) {
        Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(bitmap));
        // The frame is read one pixel in from the top-left corner.
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void tapNewTileComesFirstThenOneTilePerDocument() {
        Gallery gallery = startGallery();
        // One tap-new tile plus the two documents and two samples made in the setup gives 5.
        assertEquals(5, gallery.getCount());
        // Position 0 is the tap-new tile, taken from the adapter directly rather than scrolled to.
        TextView text = gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.textTapNewDocument);
        assertEquals(mApp.getString(R.string.NewDocument), text.getText().toString());
    }

    @Test
    public void plainDocumentShowsItsPreviewAndNoWatermark() {
        FBDBlueprintView tile = tile(startGallery(), mPlain);
        ImageView preview = tile.findViewById(R.id.imageDocumentPreview);
        // The preview shows the PNG beside the document, so its bitmap has the 40 pixel width
        // written in the setup.
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertFalse(tile.isSample());
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.sampleWaterMark).getVisibility());
        // A plain document with no video shows neither the watermark nor the play button.
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.imageDocumentPreviewPlayBtn).getVisibility());
    }

    @Test
    public void sampleShowsTheWatermark() {
        FBDBlueprintView tile = tile(startGallery(), mSample);
        assertTrue(tile.isSample());
        View watermark = tile.findViewById(R.id.sampleWaterMark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // A square half the preview's shorter side, at its bottom-right corner.
        View preview = tile.findViewById(R.id.imageDocumentPreview);
        // With a preview of 200 by 150 the square is 75 wide, so the watermark sits at left 125
        // and top 75.
        int size = Math.min(preview.getWidth(), preview.getHeight()) / 2;
        assertTrue(size > 0);
        assertEquals(preview.getWidth() - size, watermark.getLeft());
        assertEquals(preview.getHeight() - size, watermark.getTop());
    }

    @Test
    public void motionSampleGetsTheOrangeFrameAndTheMotionWatermark() {
        Gallery gallery = startGallery();
        FBDBlueprintView motion = tile(gallery, mMotionSample);
        FBDBlueprintView plain = tile(gallery, mPlain);
        ImageView watermark = motion.findViewById(R.id.sampleWaterMark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // In the default flavour IsSampleDocument leaves motion samples out, so isSample is false
        // even though a watermark shows.
        assertFalse(motion.isSample());
        // The portrait motion watermark is 120 x 24: a strip along the preview's foot, the preview above it.
        assertEquals(120, watermark.getDrawable().getIntrinsicWidth());
        int width = motion.getWidth();
        // The strip keeps the drawable's 120 by 24 shape at the tile's width: a tile 600 pixels
        // wide gives a strip 120 high.
        int strip = (int) (24 * (width / 120.0));
        // The same after scrolling to another tile and back, again and again.
        for (int pass = 0; pass < 3; pass++) {
            motion = tile(gallery, mMotionSample);
            watermark = motion.findViewById(R.id.sampleWaterMark);
            View preview = motion.findViewById(R.id.imageDocumentPreview);
            assertEquals(0, watermark.getLeft());
            assertEquals(width, watermark.getWidth());
            assertEquals(strip, watermark.getHeight());
            // The strip starts where the preview ends and reaches the tile's bottom, so the two
            // fill the tile's height between them.
            assertEquals(watermark.getTop(), preview.getBottom());
            assertEquals(motion.getHeight(), watermark.getBottom());
            tile(gallery, mSample);
        }
        // motion is the last tile fetched in the loop and plain the one fetched before it; both
        // are drawn only now, after all the scrolling.
        assertEquals(Color.parseColor("#F5991A"), frameColor(motion));
        assertEquals(mApp.getColor(R.color.gallery_item_frame_rectangle), frameColor(plain));
    }

    @Test
    public void inTheMotionFlavourARecordedVideoGetsAPlayButtonThatPlaysIt() throws IOException {
        // The flavour is switched before the gallery starts, so every tile is built under it.
        setMotionFlavour(mApp);
        // The video is found by its name, the document path with .mp4 appended, so an empty file
        // is enough.
        new File(mPlain + ".mp4").createNewFile();
        Gallery gallery = startGallery();
        // The sample has no video beside it, so its play button stays hidden.
        assertEquals(View.INVISIBLE, tile(gallery, mSample).findViewById(R.id.imageDocumentPreviewPlayBtn).getVisibility());
        View play = tile(gallery, mPlain).findViewById(R.id.imageDocumentPreviewPlayBtn);
        assertEquals(View.VISIBLE, play.getVisibility());

        long now = SystemClock.uptimeMillis();
        play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The press alone starts nothing; the video opens only when the touch is released.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
        play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent video = shadowOf(mApp).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The URI extra holds the video file's plain path, not a file: URI.
        assertEquals(mPlain + ".mp4", video.getStringExtra("URI"));
    }

    @Test
    public void selectingATileOpensItsDocument() {
        Gallery gallery = startGallery();
        // Position 1 is the first document after sorting, plain.afe, so the intent must carry its
        // path rather than the empty string of the tap-new tile.
        gallery.performItemClick(null, 1, 1);
        Intent edit = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SketchEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(gallery.getAdapter().getItem(1), edit.getStringExtra(SketchEditActivity.EXTRA_DOCUMENT));
    }
}
