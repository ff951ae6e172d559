/*
 * Adapts FlingCalculator to Compose's FloatDecayAnimationSpec, using the platform scroll friction
 * and the given density. Queries on time convert nanoseconds to milliseconds, build a FlingInfo
 * for the start velocity, and offset positions by the start value.
 */
package app.animation;

import androidx.compose.animation.core.FloatDecayAnimationSpec;
import androidx.compose.ui.unit.Density;

public final class FlingDecaySpec implements FloatDecayAnimationSpec {

    private final FlingCalculator flingCalculator;

    public FlingDecaySpec(Density density) {
        this.flingCalculator = new FlingCalculator(FlingSpecKt.scrollFriction, density);
    }

    @Override // FloatDecayAnimationSpec
    public final float getAbsVelocityThreshold() {
        return 0.0f;
    }

    @Override // FloatDecayAnimationSpec
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float initialVelocity) {
        // Integer division drops sub-millisecond time, so 1,999,999 ns is sampled as 1 ms.
        long playTimeMillis = playTimeNanos / 1000000;
        return this.flingCalculator.flingInfo(initialVelocity).velocity(playTimeMillis);
    }

    @Override // FloatDecayAnimationSpec
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        return this.flingCalculator.flingInfo(initialVelocity).position(playTimeMillis) + initialValue;
    }

    @Override // FloatDecayAnimationSpec
    public final long getDurationNanos(float initialValue, float initialVelocity) {
        // Uses the same duration formula as flingInfo, but truncates to whole milliseconds before
        // scaling, so 478.9 ms becomes 478,000,000 ns.
        return ((long) (Math.exp(this.flingCalculator.decelerationLog(initialVelocity) / (FlingConstants.decelerationRate - 1.0d)) * 1000.0d)) * 1000000;
    }

    @Override // FloatDecayAnimationSpec
    public final float getTargetValue(float initialValue, float initialVelocity) {
        // A zero start velocity has signum 0, so the target equals initialValue.
        return (Math.signum(initialVelocity) * this.flingCalculator.flingDistance(initialVelocity)) + initialValue;
    }
}
