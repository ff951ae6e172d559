/*
 * Holds the fling deceleration rate log(0.78) / log(0.9), about 2.358, which FlingCalculator and
 * FlingDecaySpec share.
 */
package app.animation;

public final class FlingConstants {

    public static final float decelerationRate = ((float) (Math.log(0.78d) / Math.log(0.9d)));
}
