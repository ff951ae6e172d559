/*
 * Builds two shared modifiers from Shapes whose outline reaches edgeSize beyond the given size on
 * one axis. Both are created once through sa.a_2.d, and overscrollClip chooses between them by
 * orientation.
 */
package app.ui.effects;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class EdgeClipKt {
    /**
     * Passed through density.m0 on every outline request, so the outline follows the current
     * density.
     */
    public static final float edgeSize = 30;
    public static final Modifier horizontalEdge;
    public static final Modifier verticalEdge;

    static {
        Shape horizontalShape = new Shape() {
            @Override // androidx.compose.ui.graphics.Shape
            public final l1.x_2 a(long size, LayoutDirection layoutDirection, Density density) {
                float edgeDp = EdgeClipKt.edgeSize;
                float edgePx = density.m0(edgeDp);
                // Top and bottom move out by edgePx while left stays at 0; with edgePx 60 and
                // b_2.c(size) 200 it spans -60 to 260.
                return new l1.x_2.b_2(new Rect(0.0f, -edgePx, androidx.compose.ui.geometry.b_2.e(size), androidx.compose.ui.geometry.b_2.c(size) + edgePx));
            }
        };
        Modifier.Companion companion = Modifier.Companion;
        horizontalEdge = sa.a_2.d(companion, horizontalShape);
        verticalEdge = sa.a_2.d(companion, new Shape() {
            @Override // androidx.compose.ui.graphics.Shape
            public final l1.x_2 a(long size, LayoutDirection layoutDirection, Density density) {
                float edgeDp = EdgeClipKt.edgeSize;
                float edgePx = density.m0(edgeDp);
                // Mirror case: left and right grow by edgePx, while top and bottom stay at 0 and
                // b_2.c(size).
                return new l1.x_2.b_2(new Rect(-edgePx, 0.0f, androidx.compose.ui.geometry.b_2.e(size) + edgePx, androidx.compose.ui.geometry.b_2.c(size)));
            }
        });
    }

    public static final Modifier overscrollClip(Modifier modifier, Orientation orientation) {
        // Only Orientation.Vertical selects verticalEdge; any other orientation uses
        // horizontalEdge.
        return modifier.then(orientation == Orientation.Vertical ? verticalEdge : horizontalEdge);
    }
}
