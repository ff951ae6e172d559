/*
 * Enter transition for a destination: given the scope, it returns AnimatedContentTransitionScope.e
 * called with SlideDirection.f and a 400 ms tween.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween

object ComposableEnterTransitionLambda : (AnimatedContentTransitionScope<*>) -> Any {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): Any {
        return AnimatedContentTransitionScope.e(scope, AnimatedContentTransitionScope.SlideDirection.f, tween(400))
    }
}
