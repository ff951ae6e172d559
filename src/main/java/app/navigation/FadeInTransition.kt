/*
 * Supplies a navigation enter transition that slides the incoming destination into the container
 * from the start edge.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object FadeInTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // tween(400) runs the slide over 400 milliseconds with the default easing.
        return transition.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            tween(400),
        )
    }
}
