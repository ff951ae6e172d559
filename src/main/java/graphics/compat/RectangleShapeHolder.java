/*
 * Supplies one shared rectangle Shape whose outline is a RectangleOutline built from the requested
 * size; layout direction and density do not affect it.
 */
package graphics.compat;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Holds a shared rectangular {@link Shape} instance.
 */

public final class RectangleShapeHolder {
  public static final RectangleShape RECTANGLE = new RectangleShape();

  public static final class RectangleShape implements Shape {
    @Override
    public AlertListItemModel a(long size, LayoutDirection layoutDirection, Density density) {
      Rect rect = com.google.firebase.b_2.b(Offset.c, size);
      return new AlertListItemModel.RectangleOutline(rect);
    }

    @Override
    public String toString() {
      // Returns a fixed name, since the shape holds no state.
      return "RectangleShape";
    }
  }
}
