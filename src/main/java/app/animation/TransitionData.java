/*
 * An immutable holder for one Transition, its enter and exit transitions, and three deferred
 * animations for fade, size and clip. Every field is public and final and is set once in the
 * constructor.
 */
package app.animation;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.Transition;

public final class TransitionData {

    public final Transition.DeferredAnimation fadeAnimation;

    public final Transition.DeferredAnimation sizeAnimation;

    public final Transition transition;

    public final EnterTransition enterTransition;

    public final ExitTransition exitTransition;

    public final Transition.DeferredAnimation clipAnimation;

    /**
     * Three arguments share the type Transition.DeferredAnimation, so swapping fade, size and clip still
     * compiles.
     */
    public TransitionData(Transition.DeferredAnimation fadeAnimation, Transition.DeferredAnimation sizeAnimation, Transition transition, EnterTransition enterTransition, ExitTransition exitTransition, Transition.DeferredAnimation clipAnimation) {
        // Each argument is stored unchanged with no checks, so a null argument leaves that field
        // null.
        this.fadeAnimation = fadeAnimation;
        this.sizeAnimation = sizeAnimation;
        this.transition = transition;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.clipAnimation = clipAnimation;
    }
}
