/*
 * A base for y1.p_2 implementers whose four final methods f, l, q and z ignore scope. Each passes
 * i to e, E, R or S on the IntrinsicMeasurable and returns that answer, so subclasses cannot
 * change these answers.
 */
package app.animation;

import androidx.compose.ui.layout.IntrinsicMeasurable;

public abstract class IntrinsicMeasureDelegate implements y1.p_2 {
    public IntrinsicMeasureDelegate() {
    }

    @Override // y1.p_2
    public final int f(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.e(i);
    }

    @Override // y1.p_2
    public final int l(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.E(i);
    }

    @Override // y1.p_2
    public final int q(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.R(i);
    }

    @Override // y1.p_2
    public final int z(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.S(i);
    }
}
