package com.brirador.agent.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File URIs that other apps (camera, crop) may open. From Android 7 (API 24) a file:// URI in an
 * intent is refused, so there the file is served by the app's FileProvider
 * (authority = package name + ".android7.fileprovider", paths in res/xml/file_paths.xml).
 */
public class FileProvider7 {

    public static final String AUTHORITY_SUFFIX = ".android7.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }
}
