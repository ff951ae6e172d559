/*
 * Holds the image and text views of an accounts card header. bind finds both children by ID under
 * a ConstraintLayout root and builds variant 0. It throws with the missing ID's name when either
 * child is absent.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.att.mobilesecurity.R;

import androidx.viewbinding.ViewBindings;
import app.ui4.HasRootView;

public final class AccountsCardHeaderBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final Object headerImage;
    public final View headerText;
    public final ViewGroup root;

    /**
     * Variant comes from the caller, and getRoot casts root to CardView for any value other than
     * 0. A non-zero variant therefore needs a CardView root, or getRoot throws ClassCastException.
     */
    public AccountsCardHeaderBinding(ViewGroup root, Object headerImage, View headerText, int variant) {
        this.variant = variant;
        this.root = root;
        this.headerImage = headerImage;
        this.headerText = headerText;
    }

    public static AccountsCardHeaderBinding bind(View view) {
        // i tracks the ID being looked up, so the exception below reports the first missing view,
        // checking the image before the text.
        int i = R.id.accountsCardHeaderImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.accountsCardHeaderImage);
        if (appCompatImageView != null) {
            i = R.id.accountsCardHeaderText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.accountsCardHeaderText);
            if (textView != null) {
                return new AccountsCardHeaderBinding(
                        (ConstraintLayout) view, appCompatImageView, textView, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (CardView) this.root;
        }
    }
}
