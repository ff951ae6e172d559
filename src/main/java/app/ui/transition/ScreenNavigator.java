package app.ui.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.reactive.ValueSubject;

import java.util.ArrayDeque;

/**
 * This class controls showing and hiding of UI screens.
 *
 */
public final class ScreenNavigator {

    public final Context context;
    public final ViewGroup container;

    /**
     * Holds the screens below current, the most recent on top. current itself is never in it.
     */
    public final ArrayDeque<ScreenTransition> backStack;

    /**
     * Screen currently on top.
     */
    public ScreenTransition current;

    /**
     * Subject tracking the top transition.
     */
    public final ValueSubject<ScreenTransition> topChanged;

    /**
     * Constructs instance with the given context and parent layout view.
     */
    public ScreenNavigator(androidx.appcompat.app.f_2 activity, ViewGroup container) {
        this.backStack = new ArrayDeque<>();
        this.context = activity;
        this.container = container;
        this.topChanged = ValueSubject.create(null, false);
    }

    /**
     * Shows the given screen over top of the currently displayed UI screen.
     */
    public final void push(ScreenTransition newScreen) {
        if (newScreen == null) throw new NullPointerException("Parameter cannot be null");

        // Pushing the screen already on top does nothing, so it is neither stacked twice nor shown
        // again.
        if (current == newScreen) {
            return;
        }

        if (current != null) {
            backStack.push(current);

            // A NonAnimatedTransition overlays the current screen and leaves it visible. Any other
            // screen hides it through handleBack first.
            if (!(newScreen instanceof NonAnimatedTransition)) {
                current.handleBack(current.getView2(), container);
            }
        }
        newScreen.show(context, container);
        current = newScreen;
        // Observers are notified only after the new screen has been shown.
        topChanged.onNext(newScreen);
    }

    /**
     * Hides the currently displayed UI screen revealing the underlying
     * UI screen.
     */
    public final boolean goBack() {
        ScreenTransition previous = backStack.peek();
        View view = null;
        if (previous != null) {
            view = previous.getView2();
        }
        if (current != null) {
            boolean handled = current.handleBack(view, container);
            // If the top screen did not handle back, the screen below is shown again. This is
            // skipped for an overlay, which never hid it.
            if (!handled && previous != null && !(current instanceof NonAnimatedTransition)) {
                previous.show(context, container);
            }
            // true means the top screen consumed back and stays current, with the stack unchanged.
            if (handled) {
                return true;
            }
        }
        // With an empty stack, current is kept and false tells the caller that back was not
        // consumed.
        if (!backStack.isEmpty()) {
            backStack.pop();
            current = previous;
            topChanged.onNext(previous);
            return true;
        }
        return false;
    }

    /**
     * Clears the current screen and the back stack.
     */
    public final void clear() {
        if (current != null) {
            // Each screen receives null as the view below, because everything is being removed.
            current.handleBack(null, container);
        }
        current = null;
        // Unlike push and goBack, clear emits nothing on topChanged.
        while (!backStack.isEmpty()) {
            ScreenTransition screenTransition = backStack.pop();
            screenTransition.handleBack(null, container);
        }
    }
}
