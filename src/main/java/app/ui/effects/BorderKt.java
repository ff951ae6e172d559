/*
 * Attaches borders to a Modifier, and shrinkBy reduces both halves of a packed value.
 */
package app.ui.effects;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;

public final class BorderKt {

    /**
     * Subtracts amount from both values read from packed, clamps each at zero, then repacks;
     * amount 4 on 10 and 3 gives 6 and 0.
     */
    public static final long shrinkBy(float amount, long packed) {
        return mu.a_2.b(Math.max(0.0f, k1.a_2.b(packed) - amount), Math.max(0.0f, k1.a_2.c(packed) - amount));
    }

    public static final Modifier border(Modifier modifier, float width, Brush brush, Shape shape) {
        return modifier.then(new BorderModifierNodeElement(width, brush, shape, null));
    }

    public static final Modifier borderWithColor(Modifier modifier, float strokeWidth, long color, j0.f_2 shape) {
        // The l1.d0_2 built from color acts as the Brush passed on to border.
        return border(modifier, strokeWidth, new l1.d0_2(color, null), shape);
    }
}
