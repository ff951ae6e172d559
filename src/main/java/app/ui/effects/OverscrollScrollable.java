package app.ui.effects;

import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;

/**
 * Scroll and fling hooks for an overscroll effect, plus its modifier and an in-progress flag.
 */
public interface OverscrollScrollable {
    Object applyToFling(long velocity, FlingHandler flingHandler, Continuation continuation);

    long applyToScroll(long delta, int source, ScrollHandler scrollHandler);

    Modifier getModifier();

    boolean hasScrollInProgress();
}
