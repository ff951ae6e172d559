/*
 * Loads a drawable by resource id through AppCompatDrawableManager's shared instance, fetching
 * that instance again on each call. The lint suppression covers the restricted AppCompat API this
 * relies on.
 */
package ui.drawable2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

@SuppressLint({"RestrictedAPI"})
public final class DrawableLoader {
   public static Drawable getDrawable(Context context, int drawableId) {
      // Drawables are always resolved through the shared AppCompatDrawableManager instance.
      AppCompatDrawableManager manager = AppCompatDrawableManager.get();
      Drawable drawable = manager.getDrawable(context, drawableId);

      return drawable;
   }
}
