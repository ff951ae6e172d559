/*
 * Binds two buttons inside a LinearLayoutCompat row. bind looks up the add/manage button, then the
 * view-all button, and returns them with the row as root.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.att.mobilesecurity.R;

import androidx.viewbinding.ViewBindings;
import app.ui4.HasRootView;

public final class AddManageButtonsBinding implements HasRootView {

    public final AppCompatButton addManageButton;
    public final LinearLayoutCompat root;
    public final AppCompatButton viewAllButton;

    public AddManageButtonsBinding(LinearLayoutCompat linearLayoutCompat, AppCompatButton appCompatButton, AppCompatButton appCompatButton2) {
        this.root = linearLayoutCompat;
        this.addManageButton = appCompatButton;
        this.viewAllButton = appCompatButton2;
    }

    /**
     * Lookups run in order and i is updated before each, so a missing addManageButton is reported
     * even if buttonViewAll is missing too. The view-all button is found under the buttonViewAll
     * ID but stored in viewAllButton.
     */
    public static AddManageButtonsBinding bind(View view) {
        int i = R.id.addManageButton;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.addManageButton);
        if (appCompatButton != null) {
            i = R.id.buttonViewAll;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.buttonViewAll);
            if (appCompatButton2 != null) {
                // The root cast throws ClassCastException if view is not a LinearLayoutCompat.
                return new AddManageButtonsBinding(
                        (LinearLayoutCompat) view, appCompatButton, appCompatButton2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
