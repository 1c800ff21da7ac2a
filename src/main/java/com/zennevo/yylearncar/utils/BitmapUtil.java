package com.zennevo.yylearncar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /** Longest side getSmallBitmap scales down to, about. */
    private static final int SMALL_SIZE = 480;

    /** The images saved by name, in the app's private files. */
    private static File getLocalDir() {
        File dir = new File(UiUtil.getContext().getFilesDir(), "bitmap");
        dir.mkdirs();
        return dir;
    }

    /** The bitmap saved under name, null when there is none. */
    public static Bitmap getBitmapFromLocal(String name) {
        File file = new File(getLocalDir(), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Saves bitmap under name, replacing an earlier one; a null bitmap saves nothing. */
    public static void setBitmapToLocal(String name, Bitmap bitmap) {
        if (bitmap != null) {
            write(bitmap, new File(getLocalDir(), name), Bitmap.CompressFormat.PNG);
        }
    }

    /** The image file at path, sampled down so its longest side is near SMALL_SIZE. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= SMALL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** What the view shows, drawn into a new bitmap of its size. */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves bitmap as a JPEG in the public pictures folder; the file, or null when it failed. */
    public static File saveImage(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        return write(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LoggerUtil.systemOut(e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
