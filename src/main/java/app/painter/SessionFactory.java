/*
 * Wraps a bitmap in a BitmapPainter that draws all of it, with source offset zero and source size
 * equal to the bitmap's width and height, then applies the given filter quality.
 */
package app.painter;

import graphics.compat.AndroidBitmap;

import unit.IntOffsetUtilsKt;
import unit.IntSizeUtilsKt;

public final class SessionFactory {
    public static BitmapPainter create(AndroidBitmap bitmap, int filterQuality) {
        long offset = IntOffsetUtilsKt.ZERO;
        long size = IntSizeUtilsKt.intSize(bitmap.getWidth(), bitmap.getHeight());
        BitmapPainter painter = new BitmapPainter(bitmap, offset, size, null);
        painter.filterQuality = filterQuality;
        return painter;
    }
}
