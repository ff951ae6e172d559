/*
 * A Modifier.Node base for a2.s_2. Its final methods f, l, q and z ignore scope and return e, E, R
 * or S of the IntrinsicMeasurable for i, the same forwarding as IntrinsicMeasureDelegate.
 */
package app.animation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.IntrinsicMeasurable;

import a2.s_2;

public abstract class IntrinsicModifierNode extends Modifier.Node implements s_2 {
    public IntrinsicModifierNode() {
    }

    @Override
    public final int f(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.e(i);
    }

    @Override
    public final int l(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.E(i);
    }

    @Override
    public final int q(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.R(i);
    }

    @Override
    public final int z(y1.h_2 scope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.S(i);
    }

    public IntrinsicModifierNode(int i) {
    }
}
