/*
 * Supplies an enter transition that slides content in toward the start edge over a 400 millisecond
 * tween, and as a singleton object one instance serves every caller.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

internal object TweenTransitionProvider : Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
    override fun invoke(
        slideIntoContainer: AnimatedContentTransitionScope<*>
    ): EnterTransition = slideIntoContainer.slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Start,
        tween(400)
    )
}
