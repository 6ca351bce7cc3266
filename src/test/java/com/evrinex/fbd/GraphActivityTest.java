/*
 * A Robolectric test that writes a 200 by 100 picture into the app's files, starts the graph
 * activity with that path under EXTRA_GRAPH_PATH, and checks the result. The shown bitmap keeps
 * its 200 pixel width, the tap_to_inspect hint is toasted, and the laid-out graph spans the whole
 * content width below the tb1 view.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.fbd.activities.GraphActivity;
import com.evrinex.fbd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Job 7: the graph screen, started with the graph picture's path. */
@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {
    @Test
    public void graphSpansTheFullWidthUnderTheReadoutsWithTheHint() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "graph.png");
        GalleryActivityTest.writePicture(picture.getPath(), 200, 100);
        Intent intent = new Intent(app, GraphActivity.class).putExtra(GraphActivity.EXTRA_GRAPH_PATH, picture.getPath());
        Activity activity = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();

        ImageView graph = activity.findViewById(R.id.la_graph);
        // A width of 200 shows the picture is decoded without being scaled down.
        assertEquals(200, ((BitmapDrawable) graph.getDrawable()).getBitmap().getWidth());
        assertEquals(app.getString(R.string.tap_to_inspect), ShadowToast.getTextOfLatestToast());

        View screen = activity.findViewById(android.R.id.content);
        // Requiring a positive content width first keeps the width equality below from passing
        // when layout left every view at zero size.
        assertTrue(screen.getWidth() > 0);
        assertEquals(0, graph.getLeft());
        assertEquals(screen.getWidth(), graph.getWidth());
        // The graph must start at or below tb1's bottom, so it never overlaps the readouts.
        assertTrue(graph.getTop() >= activity.findViewById(R.id.tb1).getBottom());
        assertTrue(graph.getHeight() > 0);
    }
}
