/*
 * Holds typed references to the views of an account card, in one of two layouts told apart by
 * variant. bind looks up each required child of a CardView root in a fixed order, wraps the two
 * item children in DashboardItemBinding, and builds the variant 1 form. The variant 0 form is only
 * built by a direct constructor call. Several fields are typed loosely (Object, View, ViewGroup)
 * because the same field holds different widget kinds in each variant, so callers must check
 * variant before casting.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.att.mobilesecurity.R;

import app.resources.AppUtils;
import app.ui4.HasRootView;

public final class AccountCardBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final AppCompatImageView blockedIcon;
    /**
     * Holds a TextView in variant 0 and a DashboardItemBinding in variant 1; secondItemBinding
     * follows the same split.
     */
    public final Object firstItemBinding;
    public final AppCompatImageView image;
    public final View itemsHeaderDescription;
    public final TextView itemsHeaderText;
    public final ViewGroup root;
    public final Object secondItemBinding;
    public final TextView unlockButton;
    /**
     * Holds an AppCompatImageView in variant 0 but an AppCompatTextView in variant 1, hence the
     * plain View type.
     */
    public final View perMonthText;

    /**
     * Builds variant 0 around a ConstraintLayout root. Arguments map to fields by position, not by
     * what the field name suggests: the second TextView lands in unlockButton and the third
     * AppCompatImageView in perMonthText.
     */
    public AccountCardBinding(
            ConstraintLayout constraintLayout,
            AppCompatImageView appCompatImageView,
            TextView textView,
            AppCompatImageView appCompatImageView2,
            TextView textView2,
            AppCompatImageView appCompatImageView3,
            TextView textView3,
            AppCompatImageView appCompatImageView4,
            TextView textView4) {
        this.variant = 0;
        this.root = constraintLayout;
        this.blockedIcon = appCompatImageView;
        this.itemsHeaderText = textView;
        this.image = appCompatImageView2;
        this.unlockButton = textView2;
        this.perMonthText = appCompatImageView3;
        this.firstItemBinding = textView3;
        this.itemsHeaderDescription = appCompatImageView4;
        this.secondItemBinding = textView4;
    }

    /**
     * Builds variant 1 around a CardView root. This is the form bind produces, with the per-month
     * text first and the two item bindings last.
     */
    public AccountCardBinding(CardView cardView, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView2, TextView textView, AppCompatButton appCompatButton, DashboardItemBinding dashboardItemBinding, DashboardItemBinding dashboardItemBinding2) {
        this.variant = 1;
        this.root = cardView;
        this.perMonthText = appCompatTextView;
        this.blockedIcon = appCompatImageView;
        this.image = appCompatImageView2;
        this.itemsHeaderDescription = appCompatTextView2;
        this.itemsHeaderText = textView;
        this.unlockButton = appCompatButton;
        this.firstItemBinding = dashboardItemBinding;
        this.secondItemBinding = dashboardItemBinding2;
    }

    /**
     * Each lookup sets i before searching, so when a view is missing, the thrown
     * NullPointerException names the first absent ID. For example, a missing unlockButton yields a
     * message ending in that ID's resource name. Views found before the failure are discarded.
     */
    public static AccountCardBinding bind(View view) {
        int i = R.id.accountCardPerMonth;
        AppCompatTextView appCompatTextView = (AppCompatTextView) AppUtils.findViewByIdRecursive(R.id.accountCardPerMonth, view);
        if (appCompatTextView != null) {
            i = R.id.blockedButton;
            AppCompatImageView appCompatImageView = (AppCompatImageView) AppUtils.findViewByIdRecursive(R.id.blockedButton, view);
            if (appCompatImageView != null) {
                // This ID comes from the elrilio SDK resources rather than the app's own R, so
                // the lookup depends on that library's layout IDs.
                i = com.elrilio.sdk.R.id.image;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) AppUtils.findViewByIdRecursive(com.elrilio.sdk.R.id.image, view);
                if (appCompatImageView2 != null) {
                    i = R.id.itemsHeaderDescription;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) AppUtils.findViewByIdRecursive(R.id.itemsHeaderDescription, view);
                    if (appCompatTextView2 != null) {
                        i = R.id.itemsHeaderText;
                        TextView textView = (TextView) AppUtils.findViewByIdRecursive(R.id.itemsHeaderText, view);
                        if (textView != null) {
                            i = R.id.unlockButton;
                            AppCompatButton appCompatButton = (AppCompatButton) AppUtils.findViewByIdRecursive(R.id.unlockButton, view);
                            if (appCompatButton != null) {
                                i = R.id.yourIdFirstItem;
                                View firstItemView = AppUtils.findViewByIdRecursive(R.id.yourIdFirstItem, view);
                                if (firstItemView != null) {
                                    // The first item is wrapped as soon as it is found. The second
                                    // is wrapped inline in the constructor call, and only after
                                    // its own lookup succeeds.
                                    DashboardItemBinding bind = DashboardItemBinding.bind(firstItemView);
                                    i = R.id.yourIdSecondItem;
                                    View secondItemView = AppUtils.findViewByIdRecursive(R.id.yourIdSecondItem, view);
                                    if (secondItemView != null) {
                                        // Casting view to CardView throws ClassCastException if
                                        // bind is called on a root of another type, even when all
                                        // children were found.
                                        return new AccountCardBinding(
                                                (CardView) view,
                                                appCompatTextView,
                                                appCompatImageView,
                                                appCompatImageView2,
                                                appCompatTextView2,
                                                textView,
                                                appCompatButton,
                                                bind,
                                                DashboardItemBinding.bind(secondItemView));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the last assigned ID into its
        // resource name for the message.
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
