/*
 * Resolves an image Uri to a filesystem path. A file Uri yields its path directly, and any other
 * Uri is queried through the ContentResolver for the MediaStore DATA column.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked or captured image Uri into a file path for upload.
 */
public class H9CgetPhotoFromPhotoAlbum {

    /**
     * A file: Uri gives its path; a content: Uri gives the _data column of the row it names. null
     * when the content provider has no path for it.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Calling equalsIgnoreCase on the constant tolerates a null scheme, which then falls
        // through to the query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // getColumnIndex returns -1 when the provider lacks the column, and moveToFirst is
            // false for an empty cursor. In both cases path stays null, and the cursor is still
            // closed.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
