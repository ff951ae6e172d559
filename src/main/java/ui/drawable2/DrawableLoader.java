package ui.drawable2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.l0_2;

@SuppressLint({"RestrictedAPI"})
public final class DrawableLoader {
   public static Drawable getDrawable(Context context, int drawableId) {
      // Drawables are always resolved through the shared l0_2.c() instance.
      l0_2 manager = l0_2.c();
      Drawable drawable = manager.e(context, drawableId);

      return drawable;
   }
}
