/*
 * Tests the cloud sign-in panel as reached from the gallery. The setup clicks the gallery's cloud
 * settings button, reads the intent Robolectric recorded and starts CloudAccessActivity with it,
 * so each test also checks that the button leads there. The tests then cover the sign button's
 * text and colour, the forgot-password link and the manage-account button both opening the account
 * URL, and the back button finishing the panel.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.fbd.activities.CloudAccessActivity;
import com.evrinex.fbd.activities.GalleryActivity;
import com.evrinex.fbd.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the cloud sign-in panel, opened from the gallery's cloud settings button. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccessActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Activity mActivity;

    @Before
    public void openFromTheGallery() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.ibt_gallery_cloud_settings).performClick();
        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is read here and then built into a real activity.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CloudAccessActivity.class.getName(), intent.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(CloudAccessActivity.class, intent).setup().get();
    }

    @Test
    public void signButtonOffersSignInOnBlue() {
        Button sign = mActivity.findViewById(R.id.btn_login);
        sign.performClick();
        // The check runs after a click, so the text must still be the sign-in string once the
        // button has been pressed.
        assertEquals(mApp.getString(R.string.cloud_signin), sign.getText().toString());
        // The background must be a GradientDrawable filled with opaque blue 0xFF1565C0; any other
        // drawable type fails here with a cast error.
        assertEquals(0xFF1565C0, ((GradientDrawable) sign.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void manageAccountAndForgotPasswordLeadToTheAccountLink() {
        String link = mApp.getString(R.string.cloud_account_link);
        TextView forgot = mActivity.findViewById(R.id.tvForgotPass);
        // The first URLSpan must carry the account link while the visible text equals the
        // forgot-password string, so the link is a span laid over that text.
        URLSpan[] spans = ((Spanned) forgot.getText()).getSpans(0, forgot.length(), URLSpan.class);
        assertEquals(link, spans[0].getURL());
        assertEquals(mApp.getString(R.string.cloud_fogotpass), forgot.getText().toString());
        // Without LinkMovementMethod the span would show but not react to taps.
        assertTrue(forgot.getMovementMethod() instanceof LinkMovementMethod);

        mActivity.findViewById(R.id.btn_manage).performClick();
        // The intent is read from the application's shadow, which records activities started
        // through the application context.
        Intent account = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, account.getAction());
        assertEquals(link, account.getDataString());
    }

    @Test
    public void backClosesThePanel() {
        mActivity.findViewById(R.id.cloud_btback).performClick();
        // isFinishing turns true as soon as finish is called, so the check holds before the
        // activity is destroyed.
        assertTrue(mActivity.isFinishing());
    }
}
