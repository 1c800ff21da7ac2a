/*
 * One entry point turns a Uri into a file path by its kind. File Uris give their path,
 * documents-provider Uris are mapped by authority, and other content Uris are queried for their
 * data column. getDataColumn is the one query helper, and it returns null when the provider yields
 * no row.
 */
package com.zennevo.yylearncar.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageUtil {
    /**
     * The file path behind a file:// Uri, a MediaStore content:// Uri or a documents-provider Uri
     * of an image (the picker's); null when it has none.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // E.g. "primary:DCIM/a.jpg" splits to {"primary", "DCIM/a.jpg"}. The first part is not
            // checked; the second is taken under the external storage root.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (split.length > 1) {
                    // A "raw:/storage/..." id already holds the path. The substring after "raw:"
                    // keeps any further colons that split would have cut.
                    return "raw".equalsIgnoreCase(split[0])
                            ? DocumentsContract.getDocumentId(uri).substring(split[0].length() + 1) : null;
                }
                // A bare numeric id is looked up in the public downloads table; an id that is not
                // a number throws NumberFormatException.
                return getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // E.g. "image:42" queries the images table for _ID 42. The first part is not
                // checked, so only images resolve.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and a provider without the column makes
            // getColumnIndexOrThrow throw. The cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
