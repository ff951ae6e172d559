/*
 * Holds one IntOffset packed into a long, with x and y both set to Integer.MIN_VALUE.
 */
package app.animation;

import androidx.compose.ui.unit.IntOffsetKt;

public final class OffsetConstantsKt {

    public static final long minOffset = IntOffsetKt.IntOffset(Integer.MIN_VALUE, Integer.MIN_VALUE);
}
