/*
 * Holds the suspended state of an applyToFling call on EdgeEffectOverscroll: the value it resumes
 * with, a label, the owning effect and an initial velocity.
 */
package app.ui.effects;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect", f = "AndroidOverscroll.android.kt", l = {223, 248}, m = "applyToFling-BMRW4eQ")
public final class ApplyToFlingContinuation extends qq0.c_2 {
    final EdgeEffectOverscroll outer;
    public Object result;
    public int labelState;
    public EdgeEffectOverscroll owner;
    public long initialVelocity;

    public ApplyToFlingContinuation(EdgeEffectOverscroll effect, Continuation<? super ApplyToFlingContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = effect;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Each resume sets the sign bit and leaves the lower bits of labelState unchanged, before
        // this object is passed back into applyToFling.
        this.labelState |= Integer.MIN_VALUE;
        return this.outer.applyToFling(0L, null, this);
    }
}
