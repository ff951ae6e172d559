/*
 * Models a decelerating fling. decelerationLog turns a start velocity into a log term, and
 * flingDistance and flingInfo use it with FlingConstants.decelerationRate (about 2.358) to get the
 * total travel and the duration in milliseconds. FlingInfo then samples position and velocity at
 * an elapsed time. It does this by taking that time as a fraction of the duration and scaling
 * coefficients from FlingEasingTable. Friction and density are fixed when the calculator is built.
 */
package app.animation;

import androidx.compose.ui.unit.Density;

public final class FlingCalculator {

    private final float friction;

    private final Density density;

    // Deceleration coefficient scaled by the screen density.
    private final float physicalCoefficient;

    public static final class FlingInfo {

        private final float initialVelocity;

        private final float distance;

        private final long duration;

        public FlingInfo(float f, float f2, long j) {
            this.initialVelocity = f;
            this.distance = f2;
            this.duration = j;
        }

        /**
         * j is elapsed milliseconds, and a zero duration makes the fraction 1. The direction comes
         * from the sign of initialVelocity alone. With duration 200 and j 50 the fraction is 0.25,
         * and the result is the signed distance times the table's distance coefficient at 0.25.
         */
        public final float position(long j) {
            float f = this.duration > 0 ? (float) j / this.duration : 1.0f;
            float signedDistance = Math.signum(this.initialVelocity) * this.distance;
            FlingEasingTable.INSTANCE.getClass();
            return signedDistance * FlingEasingTable.computeFling(f).getDistanceCoefficient();
        }

        /**
         * The result is per second, because it divides by a duration in milliseconds and
         * multiplies by 1000. Distance 400, duration 200 and coefficient 0.5 give 0.5 × 400 / 200
         * × 1000 = 1000, signed like initialVelocity.
         */
        public final float velocity(long j) {
            long j2 = this.duration;
            float f = j2 > 0 ? (float) j / j2 : 1.0f;
            FlingEasingTable.INSTANCE.getClass();
            float coefficient = FlingEasingTable.computeFling(f).getVelocityCoefficient();
            return (Math.signum(this.initialVelocity) * coefficient * this.distance) / this.duration * 1000.0f;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingInfo)) {
                return false;
            }
            FlingInfo flingInfo = (FlingInfo) obj;
            return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.duration) + AppUtilsKt.hashFloat(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("FlingInfo(initialVelocity=");
            sb.append(this.initialVelocity);
            sb.append(", distance=");
            sb.append(this.distance);
            sb.append(", duration=");
            return WindowInsetsPadder.appendLongAndChar(sb, this.duration, ')');
        }
    }

    /**
     * physicalCoefficient = density × 386.0878 × 160 × 0.84. At density 2.0 that is about 103,780.
     */
    public FlingCalculator(float f, Density density) {
        this.friction = f;
        this.density = density;
        float screenDensity = density.getDensity();
        float rate = FlingConstants.decelerationRate;
        this.physicalCoefficient = screenDensity * 386.0878f * 160.0f * 0.84f;
    }

    /**
     * Travel = exp(rate / (rate − 1) × decelerationLog(f)) × friction × physicalCoefficient, which
     * is unsigned. FlingDecaySpec.getTargetValue adds the direction with Math.signum.
     */
    public final float flingDistance(float f) {
        double deceleration = decelerationLog(f);
        double d = FlingConstants.decelerationRate;
        double d2 = this.friction * this.physicalCoefficient;
        return (float) (Math.exp((d / (d - 1.0d)) * deceleration) * d2);
    }

    /**
     * Because Math.abs is taken first, velocities of opposite sign give the same term. At f = 0
     * the ratio is 0, Math.log gives negative infinity, and the distance and duration derived from
     * it both come out 0.
     */
    public final double decelerationLog(float f) {
        FlingEasingTable.INSTANCE.getClass();
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.friction * this.physicalCoefficient));
    }

    /**
     * Gives the same distance as flingDistance. The duration in ms is exp(decelerationLog / (rate
     * − 1)) × 1000, truncated to long. With rate about 2.358, a log term of −1 gives exp(−0.736) ≈
     * 0.479, so the duration is 478 ms.
     */
    public final FlingInfo flingInfo(float f) {
        double deceleration = decelerationLog(f);
        double d = FlingConstants.decelerationRate / (FlingConstants.decelerationRate - 1.0d);
        double d2 = this.friction * this.physicalCoefficient;
        float distance = (float) (Math.exp(d * deceleration) * d2);
        return new FlingInfo(f, distance, (long) (Math.exp(deceleration / (FlingConstants.decelerationRate - 1.0d)) * 1000.0d));
    }
}
