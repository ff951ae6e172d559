/*
 * A CornerSize given as a percentage in [0, 100] of a value derived from the shape size, with
 * value equality on the percentage.
 */
package app.shape;

import androidx.compose.ui.unit.Density;

public final class PercentCornerSize implements CornerSize {
    private final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // The field is set before the check, but the exception stops the instance from escaping.
        // NaN fails both comparisons and so passes.
        if (percent < 0.0f || percent > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Same Float.compare semantics as FixedCornerSize: NaN equals NaN, and 0.0f differs from
        // -0.0f.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        // For 50 this gives "CornerSize(size = 50.0%)".
        StringBuilder sb = new StringBuilder("CornerSize(size = ");
        sb.append(this.percent);
        sb.append("%)");
        return sb.toString();
    }

    @Override
    public final float computeSize(Density density, long shapeSize) {
        // Percent 25 with a derived value of 200 gives 0.25 * 200 = 50. The density argument is
        // not used.
        return (this.percent / 100.0f) * androidx.compose.ui.geometry.b_2.d(shapeSize);
    }
}
