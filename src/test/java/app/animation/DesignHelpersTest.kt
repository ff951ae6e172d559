/*
 * Checks two design helpers under Robolectric: a window-insets listener that turns system-bar
 * insets into top and bottom padding, and a fling decay spec whose duration, target, position and
 * velocity must agree. The insets test builds insets by hand and passes them straight to the
 * listener. The fling test samples the spec at its own reported duration in both directions, so a
 * curve that disagrees with its duration fails the position or velocity check.
 */
package app.animation

import android.view.View
import androidx.compose.ui.unit.Density
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DesignHelpersTest {

    @Test
    fun windowInsetsPadderPadsTopAndBottomBySystemBarsAndConsumesThem() {
        val view = View(RuntimeEnvironment.getApplication())
        // Left and right padding start nonzero, so the assertion shows they are kept while only
        // top and bottom are replaced. The insets' own left and right values (1 and 3) never reach
        // the padding.
        view.setPadding(5, 0, 7, 0)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48))
            .build()

        val result = WindowInsetsPadder().onApplyWindowInsets(view, insets)

        assertEquals(listOf(5, 24, 7, 48), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        assertTrue(result.isConsumed)
        // A second dispatch replaces the padding rather than adding to it.
        WindowInsetsPadder().onApplyWindowInsets(view, insets)
        assertEquals(24, view.paddingTop)
    }

    @Test
    fun flingDecayEndsOnItsTargetInTheVelocitysDirection() {
        val spec = FlingDecaySpec(Density(2f))
        for (velocity in listOf(3000f, -3000f)) {
            val duration = spec.getDurationNanos(100f, velocity)
            val target = spec.getTargetValue(100f, velocity)
            assertTrue(duration > 0)
            assertEquals(Math.signum(velocity), Math.signum(target - 100f))
            // Both checks allow a tolerance of 1: at the end of the duration, the value must be
            // within 1 of the target and the velocity within 1 of zero.
            assertEquals(target, spec.getValueFromNanos(duration, 100f, velocity), 1f)
            assertEquals(0f, spec.getVelocityFromNanos(duration, 100f, velocity), 1f)
        }
        // The easing table ends at full distance and no velocity.
        assertEquals(FlingEasingTable.FlingResult(1f, 0f), FlingEasingTable.computeFling(1f))
    }
}
