/*
 * Back-press handler for the category dashboard that passes every back press to the activity's
 * handleInfoTypeIntent instead of the default behaviour.
 */
package dashboard2;

import androidx.activity.OnBackPressedCallback;

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final CategoryDashboardActivity activity;

    public BackPressCallback(CategoryDashboardActivity activity) {
        // Passing true enables the callback at once, so it intercepts presses from the moment it
        // is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.handleInfoTypeIntent();
    }
}
