package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.net.Uri;

public class FileUtils {
    /** The file path behind a file:// or content:// Uri, null when it has none. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        return ImageUtil.getImageAbsolutePath(context, uri);
    }
}
