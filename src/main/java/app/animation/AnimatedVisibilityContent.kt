/*
 * Holds the arguments of one animated-visibility content call and, as a (Composer, Int) function,
 * runs that call again when invoked. Each run passes the stored transition, filters, modifier,
 * enter and exit transitions, content lambda and default bits.
 */
package app.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that runs the animated-visibility content call again with its captured arguments.
 */
class AnimatedVisibilityContent(
    private val transition: Transition<Any?>,
    private val transitionFilter: (Any?) -> Boolean,
    private val modifier: Modifier,
    private val enterSelect: EnterTransition,
    private val exitTransition: ExitTransition,
    private val enterAnimFilter: (EnterExitState, EnterExitState) -> Boolean,
    private val delayTicksEnd: (AnimatedVisibilityScope, Composer, Int) -> Unit,
    private val changed: Int,
    private val defaultTicks: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming Int is ignored. The changed mask passed on is the captured changed value with
     * its lowest bit set, run through updateChangedFlags, so each replay uses the captured flags
     * and not the caller's.
     */
    override fun invoke(composer: Composer, i: Int) {
        androidx.compose.animation.p_2.a(transition, transitionFilter, modifier, enterSelect, exitTransition, enterAnimFilter, delayTicksEnd, composer, updateChangedFlags(changed or 1), defaultTicks)
    }
}
