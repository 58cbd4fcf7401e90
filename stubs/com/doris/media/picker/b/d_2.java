package com.doris.media.picker.b;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Stand-in for the doris media picker's media helper: h() asks the media scanner to add a file.
 */
public class d_2 {
    public static void h(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
