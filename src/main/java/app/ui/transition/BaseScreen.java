package app.ui.transition;

/**
 * Base class for screen transitions.
 *
 */
public abstract class BaseScreen implements ScreenTransition {
}
