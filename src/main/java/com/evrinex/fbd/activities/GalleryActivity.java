/*
 * Builds the launcher's gallery of document tiles. onCreate fills mDocuments with the empty string
 * for the tap-new tile, then the sorted .afe and .afem files of the documents folder followed by
 * those of samples. TileAdapter turns each position into an FBDBlueprintView, and a tap on a tile
 * starts SketchEditActivity with that position's path, the empty string meaning a new document.
 * Two buttons open the getting-started and cloud access screens.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.evrinex.fbd.View.FBDBlueprintView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: the tap-new tile, then a tile for each document and sample.
 */
public class GalleryActivity extends Activity {
    /** The documents of the tiles by position, "" for the tap-new tile. */
    private final List<String> mDocuments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        mDocuments.add("");
        for (String folder : new String[] { "documents", "samples" }) {
            File[] files = new File(getFilesDir(), folder).listFiles();
            // listFiles gives null when the folder is missing or unreadable, so that folder adds
            // no tiles.
            if (files == null)
                continue;
            // Sorting by path keeps the tile order stable, since listFiles returns files in no set
            // order.
            Arrays.sort(files);
            // The pattern needs at least one character before .afe or .afem at the end of the
            // name, so a preview such as beam.afe.png is skipped.
            for (File file : files)
                if (file.getName().matches(".+\\.afem?"))
                    mDocuments.add(file.getPath());
        }

        Gallery gallery = findViewById(R.id.gallery1);
        gallery.setAdapter(new TileAdapter());
        gallery.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SketchEditActivity.class);
            intent.putExtra(SketchEditActivity.EXTRA_DOCUMENT, mDocuments.get(position));
            startActivity(intent);
        });
        findViewById(R.id.imageViewInfo).setOnClickListener(
                v -> startActivity(new Intent(this, GettingStartedActivity.class)));
        findViewById(R.id.ibt_gallery_cloud_settings).setOnClickListener(
                v -> startActivity(new Intent(this, CloudAccessActivity.class)));
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDocuments.size();
        }

        @Override
        public Object getItem(int position) {
            return mDocuments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String doc = mDocuments.get(position);
            FBDBlueprintView tile = new FBDBlueprintView(GalleryActivity.this);
            // Each tile is two thirds of the screen width with a 4:3 shape; on a screen 1080
            // pixels wide that is 720 by 540.
            int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            tile.setLayoutParams(new Gallery.LayoutParams(width, width * 3 / 4));
            // The preview picture of a document is the PNG beside it.
            tile.SetListener(() -> BitmapFactory.decodeFile(doc + ".png"));
            // The picture loader is set before CreateGalleryView runs for this document, so it is
            // in place when the tile is built.
            tile.CreateGalleryView(doc);
            return tile;
        }
    }
}
