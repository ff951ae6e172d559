/*
 * Inflates the account card layout and collects its required children into typed public fields,
 * wrapping the header and button rows in their own nested bindings. inflate does the inflation and
 * then a chained lookup: each view is searched for in turn, and nested bindings are built as soon
 * as their views are found. The first missing view aborts with a NullPointerException naming it.
 * The returned binding exposes the inflated ConstraintLayout through getRoot, and the caller is
 * responsible for placing it.
 */
package app.dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;

import app.resources.AppUtils;
import app.ui4.HasRootView;

/**
 * Holds references only; each field is assigned once by the constructor and never changes.
 */
public final class DashboardAccountCardBinding implements HasRootView {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AccountsCardHeaderBinding cardHeader;

    @NonNull
    public final AppCompatTextView perMonthText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Nested binding for the add and manage buttons, built from the view found under the
     * buttonLayout id.
     */
    @NonNull
    public final AddManageButtonsBinding buttonLayout;

    @NonNull
    public final AppCompatTextView cardDescriptionText;

    @NonNull
    public final AppCompatImageView cardDescriptionImage;

    @NonNull
    public final ComposeView composeContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatButton viewAllButton;

    @NonNull
    public final CardView weakPasswordCard;

    /**
     * Copies the arguments without checks; inflate supplies each one only after finding it.
     */
    public DashboardAccountCardBinding(@NonNull ConstraintLayout root, @NonNull AccountsCardHeaderBinding cardHeader, @NonNull AppCompatTextView perMonthText, @NonNull RecyclerView recyclerView, @NonNull AddManageButtonsBinding buttonLayout, @NonNull AppCompatTextView cardDescriptionText, @NonNull AppCompatImageView cardDescriptionImage, @NonNull ComposeView composeContainer, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull AppCompatButton viewAllButton, @NonNull CardView weakPasswordCard) {
        this.root = root;
        this.cardHeader = cardHeader;
        this.perMonthText = perMonthText;
        this.recyclerView = recyclerView;
        this.buttonLayout = buttonLayout;
        this.cardDescriptionText = cardDescriptionText;
        this.cardDescriptionImage = cardDescriptionImage;
        this.composeContainer = composeContainer;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.viewAllButton = viewAllButton;
        this.weakPasswordCard = weakPasswordCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated layout root, which inflate never attaches to a parent.
        return root;
    }

    /**
     * parent may be null; it is handed to the inflater only so the root can take layout parameters
     * from it, and attaching the result is left to the caller.
     */
    @NonNull
    public static DashboardAccountCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so the returned view is the layout's own root, which the
        // constructor call later casts to ConstraintLayout; with true and a non-null parent,
        // inflate would return parent instead and that cast could fail.
        View root = inflater.inflate(R.layout.fragment_dashboard_account_card, parent, false);

        // Tracks the view being looked up so a missing one can be reported by name.
        int id;
        // Lookups run in a fixed order, so reordering them changes which view a failure reports
        // when several are missing.
        id = R.id.accountCardHeader;
        View cardHeader = AppUtils.findViewByIdRecursive(R.id.accountCardHeader, root);
        if (cardHeader != null) {
            // Bound immediately, so a header missing one of its own views throws from
            // AccountsCardHeaderBinding.bind before the per-month text is looked up.
            AccountsCardHeaderBinding cardHeaderBinding = AccountsCardHeaderBinding.bind(cardHeader);
            id = R.id.accountCardPerMonth;
            AppCompatTextView perMonthText = AppUtils.findViewByIdRecursive(R.id.accountCardPerMonth, root);
            if (perMonthText != null) {
                id = R.id.accountDashboardCardRecyclerView;
                RecyclerView recyclerView = AppUtils.findViewByIdRecursive(R.id.accountDashboardCardRecyclerView, root);
                if (recyclerView != null) {
                    id = R.id.buttonLayout;
                    View buttonLayout = AppUtils.findViewByIdRecursive(R.id.buttonLayout, root);
                    if (buttonLayout != null) {
                        AddManageButtonsBinding buttonLayoutBinding = AddManageButtonsBinding.bind(buttonLayout);
                        id = R.id.cardDescription;
                        AppCompatTextView cardDescriptionText = AppUtils.findViewByIdRecursive(R.id.cardDescription, root);
                        if (cardDescriptionText != null) {
                            id = R.id.cardDescriptionImage;
                            AppCompatImageView cardDescriptionImage = AppUtils.findViewByIdRecursive(R.id.cardDescriptionImage, root);
                            if (cardDescriptionImage != null) {
                                id = R.id.composeContainer;
                                ComposeView composeContainer = AppUtils.findViewByIdRecursive(R.id.composeContainer, root);
                                if (composeContainer != null) {
                                    id = R.id.guidelineAccountCardEnd;
                                    // Both guidelines only have to exist for inflate to go on.
                                    Guideline guidelineAccountCardEnd = AppUtils.findViewByIdRecursive(R.id.guidelineAccountCardEnd, root);
                                    if (guidelineAccountCardEnd != null) {
                                        id = R.id.guidelineAccountCardStart;
                                        Guideline guidelineAccountCardStart = AppUtils.findViewByIdRecursive(R.id.guidelineAccountCardStart, root);
                                        if (guidelineAccountCardStart != null) {
                                            id = R.id.subtitle;
                                            TextView subtitleText = AppUtils.findViewByIdRecursive(R.id.subtitle, root);
                                            if (subtitleText != null) {
                                                // This id comes from another library's R class
                                                // rather than the app's, so the layout's title view
                                                // must carry that library's id for the lookup to
                                                // find it.
                                                id = com.braze.R.id.title;
                                                TextView titleText = AppUtils.findViewByIdRecursive(com.braze.R.id.title, root);
                                                if (titleText != null) {
                                                    id = R.id.viewAllButton;
                                                    AppCompatButton viewAllButton = AppUtils.findViewByIdRecursive(R.id.viewAllButton, root);
                                                    if (viewAllButton != null) {
                                                        id = R.id.weakPasswordCard;
                                                        CardView weakPasswordCard = AppUtils.findViewByIdRecursive(R.id.weakPasswordCard, root);
                                                        if (weakPasswordCard != null) {
                                                            // Reached only after all thirteen lookups succeed.
                                                            return new DashboardAccountCardBinding((ConstraintLayout) root, cardHeaderBinding, perMonthText, recyclerView, buttonLayoutBinding, cardDescriptionText, cardDescriptionImage, composeContainer, subtitleText, titleText, viewAllButton, weakPasswordCard);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Turns the failing id into its resource name; for example, in a layout lacking the
        // compose container the first six lookups pass and the message names composeContainer.
        String missingId = root.getResources().getResourceName(id);
        // Throwing here means callers get either every field filled or no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
