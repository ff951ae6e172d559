/*
 * Derives packed text-layout constraints from incoming constraints. computeTextConstraints picks a
 * maximum width and clamps a font-scale-derived width into range. computeBoundedConstraints caps
 * width and height so that wider bounds allow a smaller height.
 */
package text.selection;

import androidx.compose.foundation.text.y0_2;

public final class TextConstraints {
    public static final long computeTextConstraints(long constraints, boolean wrap, int overflow, float fontScale) {
        int maxWidth;
        // With wrap false and an overflow that differs from p2.b_2.c, the width starts uncapped at
        // Integer.MAX_VALUE.
        if (!wrap) {
            p2.b_2.a.getClass();
            if (!p2.b_2.a(overflow, p2.b_2.c)) {
                maxWidth = Integer.MAX_VALUE;
                int minWidth = q2.a_2.k(constraints);

                if (minWidth != maxWidth) {
                    // clamp the rounded-up width into the allowed range
                    maxWidth = kotlin.ranges.f_2.g(y0_2.a(fontScale), q2.a_2.k(constraints), maxWidth);
                }

                return q2.b_2.b(maxWidth, q2.a_2.h(constraints), 5);
            }
        }
        // Otherwise the cap comes from q2.a_2.i when q2.a_2.e holds for the constraints, and is
        // Integer.MAX_VALUE when it does not.
        maxWidth = q2.a_2.e(constraints) ? q2.a_2.i(constraints) : Integer.MAX_VALUE;
        int minWidth = q2.a_2.k(constraints);

        // When the low and high bounds are equal, the width is already fixed and no clamping is
        // needed.
        if (minWidth != maxWidth) {
            // clamp the rounded-up width into the allowed range
            maxWidth = kotlin.ranges.f_2.g(y0_2.a(fontScale), q2.a_2.k(constraints), maxWidth);
        }

        return q2.b_2.b(maxWidth, q2.a_2.h(constraints), 5);
    }

    public static final long computeBoundedConstraints(q2.a_2.a_3 companion, int maxWidth, int maxHeight) {
        // Worked example: width 10000 with height 100000 falls in the under-32767 tier, so the
        // height becomes 65534. Width 300000 is first cut to 262142, then its height is capped at
        // 8190.
        maxWidth = Math.min(maxWidth, 262142);
        // the wider the bounds, the smaller the largest allowed height
        if (maxWidth < 8191) {
            maxHeight = Math.min(maxHeight, 262142);
        } else if (maxWidth < 32767) {
            maxHeight = Math.min(maxHeight, 65534);
        } else if (maxWidth < 65535) {
            maxHeight = Math.min(maxHeight, 32766);
        } else {
            maxHeight = Math.min(maxHeight, 8190);
        }

        companion.getClass();
        return q2.a_2.a_3.c(maxWidth, maxHeight);
    }
}
