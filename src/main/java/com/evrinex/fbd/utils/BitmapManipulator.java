package com.evrinex.fbd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrinex.fbd.services.PlatformServices;

public class BitmapManipulator {
    /**
     * Decodes the picture file scaled down by a power of two, so that its longer side is at most
     * the screen's longer side. Returns null when the file is not a picture.
     */
    public static Bitmap DecodeFromFileName(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        PlatformServices.GraphicsServices graphics = PlatformServices.GetInstance().GetGraphics();
        int screenSide = Math.max(graphics.getScreenWidth(), graphics.getScreenHeight());
        int pictureSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (pictureSide / options.inSampleSize > screenSide)
            options.inSampleSize *= 2;

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
