package com.evrinex.fbd.interfaces;

import android.graphics.Bitmap;

/**
 * Supplies the preview picture of a gallery tile's document.
 */
public interface BlueprintListener {
    Bitmap OnLoadPicture();
}
