/*
 * Robolectric tests for choosing the diagram's background. Before each test an empty .afe document
 * is created, the gallery's item at position 1 is clicked, and the sketch screen is built from the
 * intent the gallery started. openMenu() checks the first options item and returns the dialog it
 * opens, whose items are camera 0, file 1, cloud 2, engineering paper 3, and remove 4, which
 * appears only once a background is set. Outcomes are read from the AppManager singleton's
 * document and from the .jpg files in the cache folder.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ListView;

import com.evrinex.fbd.activities.CloudFolderBrowserActivity;
import com.evrinex.fbd.activities.GalleryActivity;
import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.activities.SketchEditActivity;
import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/** Jobs 5 and 6: the diagram's background picture, from the diagram screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SketchEditActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Activity mSketch;

    @Before
    public void openADocumentFromTheGallery() throws IOException {
        // The document only has to exist under documents/, so an empty file is enough.
        File doc = new File(mApp.getFilesDir(), "documents/beam.afe");
        doc.getParentFile().mkdirs();
        doc.createNewFile();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ((Gallery) gallery.findViewById(R.id.gallery1)).performItemClick(null, 1, 1);
        mSketch = Robolectric.buildActivity(SketchEditActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
    }

    private AlertDialog openMenu() {
        // Idling first lets the options menu be built before its first item is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.SelectPictureFrom), shadowOf(mSketch).getOptionsMenu().getItem(0).getTitle());
        shadowOf(mSketch).clickMenuItem(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private boolean hasBackground() {
        // Read from the AppManager singleton, so it reflects whichever document the setup opened.
        return AppManager.getInstance().getDocumentInterop().HasBackground();
    }

    private File[] cache() {
        // Only .jpg names count, so the truss.png the cloud browser copies into the cache is not
        // included.
        return mApp.getCacheDir().listFiles((dir, name) -> name.endsWith(".jpg"));
    }

    @Test
    public void engineeringPaperAndWhiteBackgroundSetAndRemoveTheBackground() {
        AlertDialog menu = openMenu();
        // Four choices with no background; the fifth, remove, is expected only after one is set.
        assertEquals(4, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(3);
        assertTrue(hasBackground());

        menu = openMenu();
        assertEquals(5, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(4);
        assertFalse(hasBackground());
    }

    @Test
    public void aLargePictureFromTheGalleryIsScaledDownIntoTheCache() throws IOException {
        File picture = new File(mApp.getFilesDir(), "large.png");
        GalleryActivityTest.writePicture(picture.getPath(), 2000, 1000);
        shadowOf(openMenu()).clickOnItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(mSketch).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(ImagePicker.PICK_FROM_FILE, chooser.requestCode);

        // Delivers the picked file's URI to the sketch screen as if the chooser had returned it.
        shadowOf(mSketch).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(hasBackground());
        assertEquals(1, cache().length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cache()[0].getPath(), size);
        // The 2000 pixel wide picture is stored 250 wide, an eighth of its width, with only the
        // bounds decoded to read that size.
        assertEquals(250, size.outWidth);
    }

    @Test
    public void aFileThatIsNoPictureIsRefused() throws IOException {
        File text = new File(mApp.getFilesDir(), "notes.txt");
        try (FileWriter out = new FileWriter(text)) {
            out.write("no picture");
        }
        shadowOf(openMenu()).clickOnItem(1);
        Intent chooser = shadowOf(mSketch).getNextStartedActivityForResult().intent;
        shadowOf(mSketch).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // A text file is refused with the invalid image type toast and leaves no background.
        assertEquals(mApp.getString(R.string.imagepicker_invalidimagetype), ShadowToast.getTextOfLatestToast());
        assertFalse(hasBackground());
    }

    @Test
    public void aMediaQueryWithNoRowGivesNoPath() {
        Uri picture = Uri.parse("content://media/external/images/media/42");
        RoboCursor empty = new RoboCursor();
        empty.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        empty.setResults(new Object[0][]);
        shadowOf(mApp.getContentResolver()).setCursor(picture, empty);
        // A cursor that has the DATA column but no rows is registered for the URI, so the lookup
        // is expected to give null.
        assertNull(new ImagePicker(mSketch).getRealPathFromURI(picture));
    }

    @Test
    public void aCameraShotIsKeptAtItsCapturePath() throws IOException {
        shadowOf(openMenu()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(mSketch).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output location in EXTRA_OUTPUT; the test writes the shot
        // there itself, so the result carries no data.
        Uri capture = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        GalleryActivityTest.writePicture(capture.getPath(), 60, 40);

        shadowOf(mSketch).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(hasBackground());
        assertEquals(1, cache().length);
        // The single cached .jpg is the capture path itself, so the shot is kept where it was
        // taken.
        assertEquals(capture.getPath(), cache()[0].getPath());
    }

    @Test
    public void aPictureInACloudFolderBecomesTheBackground() throws IOException {
        File folder = new File(mApp.getFilesDir(), "cloud/bridges");
        folder.mkdirs();
        GalleryActivityTest.writePicture(new File(folder, "truss.png").getPath(), 80, 60);
        // A text file at the top sits beside the bridges folder.
        new File(mApp.getFilesDir(), "cloud/readme.txt").createNewFile();

        shadowOf(openMenu()).clickOnItem(2);
        ShadowActivity.IntentForResult cloud = shadowOf(mSketch).getNextStartedActivityForResult();
        assertEquals(ImagePicker.PICK_FROM_CLOUD, cloud.requestCode);
        Activity browser = Robolectric.buildActivity(CloudFolderBrowserActivity.class, cloud.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // Only one entry is listed although the top holds a folder and a text file, so the text
        // file is left out.
        assertEquals(1, list.getCount());
        // The first click opens the folder, after which position 0 is the picture, and the second
        // click picks it.
        list.performItemClick(null, 0, 0);
        assertEquals("truss.png", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);

        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        // The chosen picture is copied into the cache under its own name and returned as the
        // result's data.
        assertEquals(new File(mApp.getCacheDir(), "truss.png").getPath(), result.getData().getPath());
        shadowOf(mSketch).receiveResult(cloud.intent, Activity.RESULT_OK, result);
        assertTrue(hasBackground());
    }

    @Test
    public void backInTheCloudBrowserCancels() {
        Activity browser = Robolectric.buildActivity(CloudFolderBrowserActivity.class).setup().get();
        // Built without an intent and closed before anything is picked, the browser finishes with
        // RESULT_CANCELED.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
    }
}
