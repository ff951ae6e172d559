package app.animation

import kotlin.math.abs

/**
 * Lookup table for the fling spline, a cubic bezier whose inner control points lie at [K1]
 * and [K2] on the distance axis.
 *
 * [easingTable] stores, for each input `i / 100` with `i` in `0..99`, the spline's distance
 * value. Each value is found by bisecting the bezier parameter until the curve's input
 * coordinate is within `1e-5` of the sample. The final entry is `1`.
 */
object FlingEasingTable {


    /**
     * Output of [computeFling]: the distance and velocity coefficients of a fling.
     */
    data class FlingResult(
            /**
             * Progress along the fling distance.
             */
            val distanceCoefficient: Float,

            /**
             * Slope of the table segment that holds the input.
             */
            val velocityCoefficient: Float
        )



    /**
     * Number of evenly spaced samples before the endpoint entry.
     */
    private const val TABLE_SIZE = 100

    /**
     * Inner control-point values of the bezier on the distance axis.
     */
    private const val K1 = 0.175f
    private val K2 = 0.35000002f

    /**
     * Precomputed fling curve samples. `easingTable[k]` is the spline distance at input `k / TABLE_SIZE`.
     */
    @JvmField
    val easingTable = FloatArray(TABLE_SIZE + 1).apply {
        // Inverse table (spline input for each evenly spaced distance); computed but not kept.
        val timeTable = FloatArray(TABLE_SIZE + 1)
        // Lower bisection bounds carry over from one sample to the next.
        var xMin = 0f
        var yMin = 0f
        for (i in 0 until TABLE_SIZE) {
            val alpha = i.toFloat() / TABLE_SIZE

            // Only the upper bound resets for each sample.
            var xMax = 1f
            var t = 0f
            var mt = 0f
            var coefficient = 0f
            var tCubed = 0f
            while (true) {
                t = (xMax - xMin) / 2f + xMin
                mt = 1f - t
                coefficient = t * 3f * mt
                tCubed = t * t * t
                // 3t(1-t)^2*K1 + 3t^2(1-t)*K2 + t^3. This rises with t, which lets the lower bound
                // carry over.
                val x = (t * K2 + mt * K1) * coefficient + tCubed
                if (abs(x - alpha) < 1e-05) {
                    break
                }
                if (x > alpha) xMax = t else xMin = t
            }
            // This is the output coordinate of the same bezier with inner values 0.5 and 1. At t =
            // 0.5 the input is 0.321875 and the output 0.6875.
            this[i] = (mt * 0.5f + t) * coefficient + tCubed

            var yMax = 1f
            var s = 0f
            var ms = 0f
            var sCoefficient = 0f
            var sCubed = 0f
            while (true) {
                s = (yMax - yMin) / 2f + yMin
                ms = 1f - s
                sCoefficient = s * 3f * ms
                sCubed = s * s * s
                // Inverse pass: bisects for the output coordinate equal to alpha, then records the
                // input coordinate.
                val y = (ms * 0.5f + s) * sCoefficient + sCubed
                if (abs(y - alpha) < 1e-05) {
                    break
                }
                if (y > alpha) yMax = s else yMin = s
            }
            timeTable[i] = (s * K2 + ms * K1) * sCoefficient + sCubed
        }
        timeTable[TABLE_SIZE] = 1f
        // The loop stops at TABLE_SIZE - 1, so this entry gives segment 99 in computeFling its
        // upper end.
        this[TABLE_SIZE] = 1f
    }


    /**
     * Computes the distance and velocity coefficients for a `distanceCoefficient` in `[0, 1]`.
     *
     * At `distanceCoefficient >= 1` (endpoint), the function returns
     * `distanceCoefficient = 1` and `velocityCoefficient = 0`.
     */
    @JvmStatic
    fun computeFling(distanceCoefficient: Float): FlingResult {
        // Returns a newly-allocated FlingResult carrying the progress and velocity.
        val x = distanceCoefficient
        // x must be at least 0. The index truncates toward zero: x = 0.437 gives scaledX = 43.7
        // and segment i = 43.
        val scaledX = TABLE_SIZE.toFloat() * x
        val i = scaledX.toInt()
        if (i >= TABLE_SIZE) {
            // Endpoint: distanceCoefficient = 1 yields distanceCoefficient = 1 and velocityCoefficient = 0.
            return FlingResult(1f, 0f)
        }
        // The velocity is the slope of the table segment holding x; the distance is read off that segment.
        val x0 = i / TABLE_SIZE.toFloat()
        val next = i + 1
        val y1 = easingTable[i]
        // The denominator is one sample step, 0.01, so the slope is about 100 times the rise
        // across the segment.
        val slope = (easingTable[next] - y1) / (next / TABLE_SIZE.toFloat() - x0)

        // Reads the distance off segment i. With i = 43 it is easingTable[43] + (x - 0.43) *
        // slope.
        val distance = lerp(x, x0, slope, y1)
        return FlingResult(distance, slope)
    }

}
