/*
 * Builds CornerBasedShape values. It keeps one shared circle shape made of four 50 percent
 * corners. It also turns one or four float sizes into corner sizes through CornerSizes.fixedSize,
 * with a variant that first zeroes corners chosen by a bit mask.
 */
package app.shape;

public final class CornerShapes {
    public static final CornerBasedShape circleShape;

    static {
        int stable = CornerSizes.$stable;
        // One PercentCornerSize(50) instance serves all four corners. Each corner resolves to half
        // the value derived from the shape size, for example 40 when that value is 80.
        PercentCornerSize halfCorner = new PercentCornerSize(50);
        circleShape = new CornerBasedShape(halfCorner, halfCorner, halfCorner, halfCorner);
    }

    public static final CornerBasedShape uniform(float size) {
        // A single CornerSize instance is reused for all four corners.
        CornerSize corner = CornerSizes.fixedSize(size);
        return new CornerBasedShape(corner, corner, corner, corner);
    }

    public static final CornerBasedShape fromFloats(float firstCorner, float secondCorner, float thirdCorner, float fourthCorner) {
        return new CornerBasedShape(CornerSizes.fixedSize(firstCorner), CornerSizes.fixedSize(secondCorner), CornerSizes.fixedSize(thirdCorner), CornerSizes.fixedSize(fourthCorner));
    }

    // Each set bit of defaultsMask resets the matching corner size to 0.
    public static CornerBasedShape fromFloatsWithDefaults(float firstCorner, float secondCorner, float thirdCorner, float fourthCorner, int defaultsMask) {
        // Example: mask 5 sets bits 1 and 4, so (4, 8, 12, 16, 5) becomes fromFloats(0, 8, 0, 16).
        // Mask 0 changes nothing, and bits above 8 are ignored.
        if ((defaultsMask & 1) != 0) {
            firstCorner = 0;
            androidx.compose.ui.unit.Dp.Companion companion = androidx.compose.ui.unit.Dp.Companion;
        }
        if ((defaultsMask & 2) != 0) {
            secondCorner = 0;
            androidx.compose.ui.unit.Dp.Companion companion = androidx.compose.ui.unit.Dp.Companion;
        }
        if ((defaultsMask & 4) != 0) {
            thirdCorner = 0;
            androidx.compose.ui.unit.Dp.Companion companion = androidx.compose.ui.unit.Dp.Companion;
        }
        if ((defaultsMask & 8) != 0) {
            fourthCorner = 0;
            androidx.compose.ui.unit.Dp.Companion companion = androidx.compose.ui.unit.Dp.Companion;
        }
        return fromFloats(firstCorner, secondCorner, thirdCorner, fourthCorner);
    }
}
