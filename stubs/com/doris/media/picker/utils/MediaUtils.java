package com.doris.media.picker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Stand-in for the doris media picker's media helper: scanFile() asks the media scanner to add a
 * file.
 */
public class MediaUtils {
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
