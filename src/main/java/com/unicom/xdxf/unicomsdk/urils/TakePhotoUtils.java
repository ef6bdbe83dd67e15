/*
 * Launches the camera app to capture into a new file in the app's external pictures folder. It
 * returns that file's Uri, so the caller can read the photo when the result for requestCode
 * arrives.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 拍照: starts the camera for an empty image file. The Uri is a file: Uri, because callers read
 * its getPath() as the photo's path (the screens that call this relax StrictMode's VM policy for
 * it).
 */
public class TakePhotoUtils {

    /**
     * Creates the image file and starts the camera for a result under requestCode. Throws
     * IOException when the file cannot be made or no camera app is there.
     */
    public Uri takePhoto(Activity activity, int requestCode) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between prefix and suffix, so two calls in the same
        // millisecond still get distinct files. If getExternalFilesDir returns null, the system
        // temp directory is used.
        File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        Uri uri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // A missing camera app is rethrown as IOException, so callers handle a single
            // exception type.
            throw new IOException("没有可用的相机", e);
        }
        return uri;
    }
}
