package com.zero.magicshow.core.filter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for magicshow's filter type and its GPU filter renderer: each filter is one 4x5
 * colour matrix, and apply() draws a picture through it.
 */
public enum MagicFilterType {
    SAKURA(1.1f, 0.1f, 0.1f, 20, 0, 0.9f, 0.1f, 10, 0.1f, 0.1f, 1f, 15),
    COOL(0.8f, 0, 0, 0, 0, 0.95f, 0.1f, 0, 0.1f, 0.1f, 1.2f, 20),
    SKINWHITEN(1.1f, 0, 0, 30, 0, 1.1f, 0, 30, 0, 0, 1.1f, 30),
    ANTIQUE(0.39f, 0.77f, 0.19f, 0, 0.35f, 0.69f, 0.17f, 0, 0.27f, 0.53f, 0.13f, 0),
    TENDER(0.9f, 0.1f, 0, 25, 0.05f, 0.9f, 0.05f, 20, 0, 0.1f, 0.9f, 25),
    ROMANCE(1.2f, 0, 0.1f, 10, 0, 0.85f, 0, 0, 0.1f, 0, 1.05f, 10),
    CRAYON(1.6f, -0.3f, -0.3f, -20, -0.3f, 1.6f, -0.3f, -20, -0.3f, -0.3f, 1.6f, -20);

    private final float[] matrix;

    MagicFilterType(float rr, float rg, float rb, float r, float gr, float gg, float gb, float g, float br, float bg, float bb, float bo) {
        matrix = new float[]{rr, rg, rb, 0, r, gr, gg, gb, 0, g, br, bg, bb, 0, bo, 0, 0, 0, 1, 0};
    }

    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
