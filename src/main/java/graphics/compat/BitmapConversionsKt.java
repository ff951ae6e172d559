/*
 * Converts Compose bitmap values to platform ones: asAndroidBitmap unwraps an AndroidBitmap, and
 * toAndroidConfig maps a BitmapConfigs int code to a Bitmap.Config.
 */
package graphics.compat;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.ImageBitmap;

public final class BitmapConversionsKt {

  public static final Bitmap asAndroidBitmap(final ImageBitmap bitmap) {
    // Null and any other ImageBitmap implementation fail this check and throw.
    if (!(bitmap instanceof AndroidBitmap)) {
      throw new UnsupportedOperationException("Unable to obtain android.graphics.Bitmap");
    }
    return ((AndroidBitmap) bitmap).getBitmap();
  }

  public static final Bitmap.Config toAndroidConfig(int config) {
    Bitmap.Config androidConfig;
    // 0 is the ARGB_8888 config
    if (BitmapConfigs.matches(config, 0)) {
      androidConfig = Bitmap.Config.ARGB_8888;
    } else {
      // Codes are tried in order and the first match wins; for example, a code matching
      // BitmapConfigs.RGB_565 yields Bitmap.Config.RGB_565.
      if (BitmapConfigs.matches(config, BitmapConfigs.ALPHA_8)) {
        androidConfig = Bitmap.Config.ALPHA_8;
      } else {
        if (BitmapConfigs.matches(config, BitmapConfigs.RGB_565)) {
          androidConfig = Bitmap.Config.RGB_565;
        } else {
          if (BitmapConfigs.matches(config, BitmapConfigs.RGBA_F16)) {
            androidConfig = Bitmap.Config.RGBA_F16;
          } else {
            if (BitmapConfigs.matches(config, BitmapConfigs.HARDWARE)) {
              androidConfig = Bitmap.Config.HARDWARE;
            } else {
              // Any code that matches none of the five falls back to ARGB_8888.
              androidConfig = Bitmap.Config.ARGB_8888;
            }
          }
        }
      }
    }
    return androidConfig;
  }
}
