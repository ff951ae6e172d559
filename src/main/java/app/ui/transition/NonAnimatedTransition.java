package app.ui.transition;

/**
 * Marker for UI screens whose transition does not hide the screen below.
 *
 */
public interface NonAnimatedTransition extends ScreenTransition {
}
