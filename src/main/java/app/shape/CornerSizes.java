/*
 * Holds the $stable constant and a factory that wraps a float size in a DpCornerSize.
 */
package app.shape;

import androidx.compose.ui.unit.Density;

public final class CornerSizes {
    public static final int $stable = 0;

    static {
        // The zero corner size instance is created but not kept.
        new CornerSize() {
            @Override
            public final float computeSize(Density density, long shapeSize) {
                // Returns zero whatever density and shape size it is given.
                return 0.0f;
            }

            @Override
            public final String toString() {
                return "ZeroCornerSize";
            }
        };
    }

    public static final CornerSize fixedSize(float size) {
        // Each call makes a new instance, and the second constructor argument is always null.
        return new DpCornerSize(size, null);
    }
}
