/*
 * Keeps, as public final fields, the view references its constructor is given, so callers read the
 * page's views straight from the binding without looking them up. getRoot hands back the top
 * LinearLayoutCompat as the page's view for code that knows it only as a HasRootView.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import app.ui4.HasRootView;

/**
 * The views of the passwords page (fragment_passwords_page): its title and subtitle and the
 * containers of its three cards.
 */
public final class PasswordsPageBinding implements HasRootView {
    public final LinearLayoutCompat rootView;
    public final FragmentContainerView firstTimeUserView;
    public final FragmentContainerView manageAccountsCard;
    public final TextView subtitle;
    public final TextView title;
    public final FragmentContainerView weakDuplicatePasswordCard;

    /**
     * Each argument is stored as given, with no null check, so a missing view shows up only when
     * its field is used.
     */
    public PasswordsPageBinding(LinearLayoutCompat rootView, FragmentContainerView firstTimeUserView,
            FragmentContainerView manageAccountsCard, TextView subtitle, TextView title,
            FragmentContainerView weakDuplicatePasswordCard) {
        this.rootView = rootView;
        this.firstTimeUserView = firstTimeUserView;
        this.manageAccountsCard = manageAccountsCard;
        this.subtitle = subtitle;
        this.title = title;
        this.weakDuplicatePasswordCard = weakDuplicatePasswordCard;
    }

    /**
     * Returns the same rootView object on every call.
     */
    @Override // app.ui4.HasRootView
    public View getRoot() {
        return rootView;
    }
}
