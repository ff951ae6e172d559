/*
 * Interface for the screens that ScreenNavigator shows, hides and stacks.
 */
package app.ui.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for transitioning between UI screens.
 *
 */
public interface ScreenTransition {

    void show(Context context, ViewGroup container);

    /**
     * Returning true makes ScreenNavigator.goBack stop without popping its back stack.
     */
    boolean handleBack(View newViewTop, ViewGroup container);

    View getView2();
}
