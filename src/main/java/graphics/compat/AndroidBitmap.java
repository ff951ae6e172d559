/*
 * Wraps an Android Bitmap as a Compose ImageBitmap, forwarding height, width and draw preparation
 * to it and turning its pixel config into BitmapConfigs int codes.
 */
package graphics.compat;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.ImageBitmap;

public final class AndroidBitmap implements ImageBitmap {

  private final Bitmap bitmap;

  public AndroidBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

  @Override
  public int a() { return bitmap.getHeight(); }

  @Override
  public int c() { return bitmap.getWidth(); }

  @Override
  public void d() { bitmap.prepareToDraw(); }

  public Bitmap getBitmap() { return bitmap; }

  @Override
  public int e() {
    // Compared by identity against each platform constant; ARGB_4444, a null config and any config
    // not listed here all end at 0.
    Bitmap.Config config = bitmap.getConfig();
    if (config == Bitmap.Config.ALPHA_8) {
      return BitmapConfigs.ALPHA_8;
    } else if (config == Bitmap.Config.RGB_565) {
      return BitmapConfigs.RGB_565;
    } else if (config == Bitmap.Config.ARGB_4444) {
      // ARGB_8888 config
      return 0;
    } else if (config == Bitmap.Config.RGBA_F16) {
      return BitmapConfigs.RGBA_F16;
    } else if (config == Bitmap.Config.HARDWARE) {
      return BitmapConfigs.HARDWARE;
    }
    // ARGB_8888 config
    return 0;
  }
}
