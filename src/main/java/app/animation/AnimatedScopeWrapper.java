/*
 * Lets code that holds one AnimatedVisibilityScope pass it where an AnimatedContentScope or
 * AnimatedVisibilityScope is expected, keeping it in a field set once at construction.
 */
package app.animation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.animation.AnimatedVisibilityScope;

public final class AnimatedScopeWrapper implements AnimatedContentScope, AnimatedVisibilityScope {

    private final AnimatedVisibilityScope visibilityScope;

    public AnimatedScopeWrapper(AnimatedVisibilityScope animatedVisibilityScope) {
        this.visibilityScope = animatedVisibilityScope;
    }
}
