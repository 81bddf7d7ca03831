/*
 * Shrinks an image file to JPEG bytes within a width and a size limit.
 */
package com.norrofen.shared.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * The image at path scaled to at most width pixels wide, as JPEG bytes whose quality is
     * lowered step by step until they fit in maxKB kilobytes.
     */
    public static byte[] compressToBytes(String path, int width, int maxKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves in powers of two only while the result stays at least width wide. For example,
        // outWidth 4000 and width 1000: 2000 gives 2, 1000 gives 4, and 500 stops the loop, so the
        // decode is 1000 wide.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // The exact scale keeps the aspect ratio with integer division: 1500x1000 to width 1000
        // gives 1000x666.
        if (bitmap.getWidth() > width) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width,
                    bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality stops at 10, so an image that is still too large comes back above maxKB.
        while (out.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
