/*
 * Renders a view into a bitmap, then either writes it as a JPEG to the public Pictures folder, in
 * a subfolder named by AppInfoUtils.getNamePinyin, or writes a PNG to the cache and hands a
 * content URI to a share chooser. Saving reports its outcome with a toast; sharing shows a toast
 * only when the write fails.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.norrofen.zhuanshuchaxun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures of views: drawn, saved to the gallery, shared.
 */
public class ImageUtils {
    /**
     * Must equal the authority of the FileProvider declared for this app; getUriForFile throws
     * IllegalArgumentException otherwise.
     */
    private static final String FILE_PROVIDER = "com.norrofen.zhuanshuchaxun.fileprovider";

    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, Bitmap.Config.ARGB_8888);
    }

    /**
     * The view drawn at its current size.
     */
    public static Bitmap getBitmapFromView(View view, Bitmap.Config config) {
        // Each side is at least 1 because createBitmap throws on zero, so a view not yet laid out
        // gives a 1x1 blank bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the picture as a JPEG in the gallery's Pictures folder and says whether it worked.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        // Named by the current time in milliseconds, so two saves in the same millisecond share a
        // name.
        String name = System.currentTimeMillis() + ".jpg";
        boolean saved;
        try {
            OutputStream out;
            // From Android 10 the image goes through MediaStore with a relative path and needs no
            // file access; older versions write the file directly and ask the media scanner to
            // index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + AppInfoUtils.getNamePinyin(context));
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI from insert leaves out null, which makes saved false below.
                out = uri == null ? null : context.getContentResolver().openOutputStream(uri);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        AppInfoUtils.getNamePinyin(context));
                // The mkdirs result is not checked; a missing folder shows up as the IOException
                // from FileOutputStream.
                dir.mkdirs();
                File file = new File(dir, name);
                out = new FileOutputStream(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (out != null) {
                out.close();
            }
        } catch (IOException | SecurityException e) {
            saved = false;
        }
        ToastUtils.show(context, context.getString(saved ? R.string.saved_to_albumn : R.string.save_failed));
    }

    /**
     * Offers the picture to other apps, with text as the chooser's title.
     */
    public static void shareImage(Context context, Bitmap bitmap, String text) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        // The name is fixed, so each share overwrites the previous picture.
        File file = new File(dir, "share.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show(context, context.getString(R.string.save_failed));
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, text));
    }

    /**
     * The app's own Pictures folder, writable without any permission.
     */
    public static String getImageSaveDir(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                AppInfoUtils.getNamePinyin(context)).getAbsolutePath();
    }
}
