package com.solrerio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads images kept in one of the app's private directories, named by directoryName.
 */
public class AndroidFileHelper {

    private final File directory;

    public AndroidFileHelper(Context context, String directoryName) {
        directory = context.getApplicationContext().getDir(directoryName, Context.MODE_PRIVATE);
    }

    /**
     * Decodes the file at path inside the directory. Returns null if the file is missing or can't
     * be decoded.
     */
    public Bitmap readImageFromSystem(String path) {
        File file = new File(directory, path);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
