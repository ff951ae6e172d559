/*
 * An AnimatedVisibilityScope that owns one MutableState of q2.f_2. It is made through cf.c_2.r
 * from a q2.f_2 of 0L, and getSize returns the same instance on every call.
 */
package app.animation;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.MutableState;

public final class SizeAnimationScope implements AnimatedVisibilityScope {

    private final MutableState<q2.f_2> size;

    public SizeAnimationScope() {
        this.size = cf.c_2.r(new q2.f_2(0L));
    }

    public final MutableState<q2.f_2> getSize() {
        return this.size;
    }
}
