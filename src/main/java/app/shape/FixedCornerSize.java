/*
 * A CornerSize whose result is a stored float, independent of density and shape size, with value
 * equality on that float.
 */
package app.shape;

import androidx.compose.ui.unit.Density;

public final class FixedCornerSize implements CornerSize {
    private final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.hashCode below, so equal objects hash alike.
        return Float.compare(this.size, ((FixedCornerSize) obj).size) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        // For size 4 this yields "CornerSize(size = 4.0.px)".
        StringBuilder sb = new StringBuilder("CornerSize(size = ");
        sb.append(this.size);
        sb.append(".px)");
        return sb.toString();
    }

    @Override
    public final float computeSize(Density density, long shapeSize) {
        return this.size;
    }
}
