/*
 * Robolectric tests for the getting-started screen, reached the way a user would: start() builds
 * the gallery, clicks its info view and launches the getting-started activity with the intent the
 * gallery recorded. The tests check how many pages each flavour shows, that the indicator's white
 * dot follows the gallery selection, and that the done button appears only on the last page and
 * opens the online tutorials. select() moves the pages and dotColor() reads the indicator back as
 * pixels.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.evrinex.fbd.View.PageIndicator;
import com.evrinex.fbd.activities.GalleryActivity;
import com.evrinex.fbd.activities.GettingStartedActivity;
import com.evrinex.fbd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the getting-started pages, opened from the gallery's info button. */
@RunWith(RobolectricTestRunner.class)
public class GettingStartedActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Robolectric only records the intent the info click starts, so the getting-started activity
     * has to be built from it explicitly; going through the click also covers that the gallery
     * sends the right intent.
     */
    private Activity start() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.imageViewInfo).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(GettingStartedActivity.class, intent).setup().get();
    }

    private static void select(Gallery pages, int position) {
        pages.setSelection(position);
        // Idling the main looper runs the posted selection callbacks; without it the indicator and
        // done button would still reflect the previous page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour at the centre of the dot at index. */
    private static int dotColor(PageIndicator indicator, int index) {
        // The indicator is rendered off screen and one pixel is sampled. Each page takes a slot
        // twice the view's height wide, so the centre of slot index sits at 2*index*height +
        // height; with height 10 and index 3 that samples x 70, y 5.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int dot = indicator.getHeight();
        return bitmap.getPixel(2 * index * dot + dot, dot / 2);
    }

    @Test
    public void defaultFlavourHasSevenPagesAndMotionSix() {
        Activity activity = start();
        assertEquals(7, ((Gallery) activity.findViewById(R.id.gs_gallery)).getCount());
        // The flavour is switched on the shared application, and a fresh start() is what picks up
        // the six pages.
        GalleryActivityTest.setMotionFlavour(mApp);
        assertEquals(6, ((Gallery) start().findViewById(R.id.gs_gallery)).getCount());
    }

    @Test
    public void theActiveDotFollowsTheSelectedPage() {
        Activity activity = start();
        PageIndicator indicator = activity.findViewById(R.id.gs_pageindicator);
        // Seven default pages times a slot of two heights each, the layout dotColor relies on.
        assertEquals(7 * 2 * indicator.getHeight(), indicator.getWidth());
        assertEquals(Color.WHITE, dotColor(indicator, 0));
        select(activity.findViewById(R.id.gs_gallery), 3);
        assertEquals(Color.WHITE, dotColor(indicator, 3));
        // Unselected dots are expected opaque mid grey, selected ones white.
        assertEquals(0xFF808080, dotColor(indicator, 0));
    }

    @Test
    public void doneAppearsOnTheLastPageAndOpensTheTutorials() {
        Activity activity = start();
        View done = activity.findViewById(R.id.gs_btdone);
        assertEquals(View.INVISIBLE, done.getVisibility());
        // Index 6 is the last of the seven default pages.
        select(activity.findViewById(R.id.gs_gallery), 6);
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        assertTrue(activity.isFinishing());
        // The tutorials intent is taken from the application's record, and its data must equal the
        // help_onlinetutorials string.
        Intent tutorials = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorials.getAction());
        assertEquals(mApp.getString(R.string.help_onlinetutorials), tutorials.getDataString());
    }
}
