package app.animation;

import androidx.compose.ui.unit.Density;

public final class FlingDecaySpec implements b0.r_2 {

    private final FlingCalculator flingCalculator;

    public FlingDecaySpec(Density density) {
        this.flingCalculator = new FlingCalculator(FlingSpecKt.scrollFriction, density);
    }

    @Override // b0.r_2
    public final float a() {
        return 0.0f;
    }

    @Override // b0.r_2
    public final float b(float initialVelocity, long playTimeNanos) {
        // Play time arrives in nanoseconds; integer division gives whole milliseconds, e.g.
        // 16,666,667 ns becomes 16 ms.
        long playTimeMillis = playTimeNanos / 1000000;
        return this.flingCalculator.flingInfo(initialVelocity).velocity(playTimeMillis);
    }

    @Override // b0.r_2
    public final float c(float initialValue, float initialVelocity, long playTimeNanos) {
        long playTimeMillis = playTimeNanos / 1000000;
        return this.flingCalculator.flingInfo(initialVelocity).position(playTimeMillis) + initialValue;
    }

    @Override // b0.r_2
    public final long d(float initialVelocity) {
        // Same duration as flingInfo(), truncated to milliseconds first and then scaled back to
        // nanoseconds.
        return ((long) (Math.exp(this.flingCalculator.decelerationLog(initialVelocity) / (FlingConstants.decelerationRate - 1.0d)) * 1000.0d)) * 1000000;
    }

    @Override // b0.r_2
    public final float e(float initialValue, float initialVelocity) {
        // flingDistance is unsigned, so the velocity's sign sets the direction.
        return (Math.signum(initialVelocity) * this.flingCalculator.flingDistance(initialVelocity)) + initialValue;
    }
}
