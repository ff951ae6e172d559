/*
 * Abstract ScreenTransition that only holds a mutable HorizontalSlideTransition reference.
 */
package app.ui.animation;

import app.ui.transition.ScreenTransition;

public abstract class SlideTransitionHolder implements ScreenTransition {
    public HorizontalSlideTransition slideTransition;
}
