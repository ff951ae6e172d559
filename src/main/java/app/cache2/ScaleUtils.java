/*
 * Computes the factor that scales a source size (i, i2) to a target size (i3, i4).
 */
package app.cache2;

import app.ui.sizing.FitMode;

import kotlin.NoWhenBranchMatchedException;

public final class ScaleUtils {
    public static final double computeScale(int i, int i2, int i3, int i4, FitMode fitMode) {
        double d = (double) i3 / i;
        double d2 = (double) i4 / i2;
        // FILL takes the larger ratio so the source covers the target, FIT the smaller so it fits
        // inside; e.g. 100x50 into 200x200 gives ratios 2 and 4, so FILL 4 and FIT 2.
        switch (fitMode) {
            case FILL:
                return Math.max(d, d2);
            case FIT:
                return Math.min(d, d2);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
