/*
 * Allocates a platform bitmap of the given size and int config code through BitmapAllocator,
 * passing true and the color space taken from d_2.d, then wraps it as an AndroidBitmap.
 */
package graphics.compat;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.colorspace.Rgb;

public final class BreachCardBinding {

  public static AndroidBitmap createBitmap(int width, int height, int config) {
    Rgb colorSpace = androidx.compose.ui.graphics.colorspace.d_2.d;
    Bitmap.Config nativeConfig = BitmapConversionsKt.toAndroidConfig(config);
    Bitmap nativeBitmap = BitmapAllocator.create(width, height, config, true, colorSpace);
    final AndroidBitmap compatBitmap = new AndroidBitmap(nativeBitmap);
    return compatBitmap;
  }
}
