/*
 * Wraps an already inflated breach scan card: bind looks up its required child views once and
 * keeps typed references in public final fields. bind walks a fixed chain of lookups against the
 * given root, and each lookup must succeed before the next is tried. The three item rows become
 * nested DashboardItemBinding objects as soon as they are found. The first absent view stops the
 * chain and its resource name goes into a NullPointerException, so a successful bind means every
 * field is non-null. getRoot hands the card back through the HasRootView interface.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.att.mobilesecurity.R;

import app.ui4.HasRootView;
import app.resources.AppUtils;

/**
 * Holds view references only; it keeps no other state, and each field is set once in the
 * constructor.
 */
public final class BreachScanCardBinding implements HasRootView {
    @NonNull
    public final CardView root;

    @NonNull
    public final DashboardItemBinding breachFoundOne;

    @NonNull
    public final DashboardItemBinding breachFoundThree;

    @NonNull
    public final DashboardItemBinding breachFoundTwo;

    @NonNull
    public final TextView breachesFoundText;

    @NonNull
    public final LinearLayout deviceNotProtectedLayout;

    @NonNull
    public final TextView lastCheckText;

    @NonNull
    public final LinearLayout numOfAppsScannedLayout;

    @NonNull
    public final LinearLayout numOfBreachesFoundLayout;

    @NonNull
    public final LinearLayout numOfThreatsFoundLayout;

    @NonNull
    public final TextView numberOfAppsScannedText;

    @NonNull
    public final TextView numberOfBreachesText;

    @NonNull
    public final TextView numberOfThreatsText;

    @NonNull
    public final AppCompatImageView scanStatusIcon;

    @NonNull
    public final View separatorLine;

    @NonNull
    public final AppCompatButton viewAllBreachesButton;

    /**
     * Stores the given references as they are, without checks; bind supplies each argument only
     * after its lookup succeeded, and direct callers must ensure non-null views themselves because
     * the annotations are not enforced at runtime.
     */
    public BreachScanCardBinding(@NonNull CardView root, @NonNull DashboardItemBinding breachFoundOne, @NonNull DashboardItemBinding breachFoundThree, @NonNull DashboardItemBinding breachFoundTwo, @NonNull TextView breachesFoundText, @NonNull LinearLayout deviceNotProtectedLayout, @NonNull TextView lastCheckText, @NonNull LinearLayout numOfAppsScannedLayout, @NonNull LinearLayout numOfBreachesFoundLayout, @NonNull LinearLayout numOfThreatsFoundLayout, @NonNull TextView numberOfAppsScannedText, @NonNull TextView numberOfBreachesText, @NonNull TextView numberOfThreatsText, @NonNull AppCompatImageView scanStatusIcon, @NonNull View separatorLine, @NonNull AppCompatButton viewAllBreachesButton) {
        this.root = root;
        this.breachFoundOne = breachFoundOne;
        this.breachFoundThree = breachFoundThree;
        this.breachFoundTwo = breachFoundTwo;
        this.breachesFoundText = breachesFoundText;
        this.deviceNotProtectedLayout = deviceNotProtectedLayout;
        this.lastCheckText = lastCheckText;
        this.numOfAppsScannedLayout = numOfAppsScannedLayout;
        this.numOfBreachesFoundLayout = numOfBreachesFoundLayout;
        this.numOfThreatsFoundLayout = numOfThreatsFoundLayout;
        this.numberOfAppsScannedText = numberOfAppsScannedText;
        this.numberOfBreachesText = numberOfBreachesText;
        this.numberOfThreatsText = numberOfThreatsText;
        this.scanStatusIcon = scanStatusIcon;
        this.separatorLine = separatorLine;
        this.viewAllBreachesButton = viewAllBreachesButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the card itself so callers working through HasRootView can attach or inspect it.
        return root;
    }

    /**
     * rootView must be the card's CardView; nothing is inflated here, so the caller owns the view
     * and its place in the hierarchy.
     */
    @NonNull
    public static BreachScanCardBinding bind(@NonNull View rootView) {

        // Tracks the view being looked up so a missing one can be reported by name.
        int id;
        // Each step records the id about to be searched for and then looks it up; that order keeps
        // id pointing at the first view not found when the chain stops.
        id = R.id.appsScannedText;
        // Like the header, the not-protected title and description, the breaches-scanned text and
        // the threats-found text further down, this view only has to exist for the bind to
        // continue.
        TextView appsScannedText = AppUtils.findViewByIdRecursive(R.id.appsScannedText, rootView);
        if (appsScannedText != null) {
            id = R.id.breachFoundOne;
            View breachFoundOne = AppUtils.findViewByIdRecursive(R.id.breachFoundOne, rootView);
            if (breachFoundOne != null) {
                // The row is bound right after it is found, so a row missing one of its inner
                // views throws from DashboardItemBinding.bind, naming that inner id, before the
                // remaining card views are checked.
                DashboardItemBinding breachFoundOneBinding = DashboardItemBinding.bind(breachFoundOne);
                id = R.id.breachFoundThree;
                // The third row is looked up before the second, and the constructor takes them in
                // the same One, Three, Two order, so swapping arguments here would silently swap
                // rows.
                View breachFoundThree = AppUtils.findViewByIdRecursive(R.id.breachFoundThree, rootView);
                if (breachFoundThree != null) {
                    DashboardItemBinding breachFoundThreeBinding = DashboardItemBinding.bind(breachFoundThree);
                    id = R.id.breachFoundTwo;
                    View breachFoundTwo = AppUtils.findViewByIdRecursive(R.id.breachFoundTwo, rootView);
                    if (breachFoundTwo != null) {
                        DashboardItemBinding breachFoundTwoBinding = DashboardItemBinding.bind(breachFoundTwo);
                        id = R.id.breachesFoundText;
                        TextView breachesFoundText = AppUtils.findViewByIdRecursive(R.id.breachesFoundText, rootView);
                        if (breachesFoundText != null) {
                            id = R.id.breachesHeader;
                            TextView breachesHeader = AppUtils.findViewByIdRecursive(R.id.breachesHeader, rootView);
                            if (breachesHeader != null) {
                                id = R.id.deviceNotProtected;
                                // Found by the deviceNotProtected id but stored as
                                // deviceNotProtectedLayout; the count layouts and number texts
                                // below are renamed from id to field in the same way.
                                LinearLayout deviceNotProtectedLayout = AppUtils.findViewByIdRecursive(R.id.deviceNotProtected, rootView);
                                if (deviceNotProtectedLayout != null) {
                                    id = R.id.deviceNotProtectedDesc;
                                    TextView deviceNotProtectedDesc = AppUtils.findViewByIdRecursive(R.id.deviceNotProtectedDesc, rootView);
                                    if (deviceNotProtectedDesc != null) {
                                        id = R.id.deviceNotProtectedTitle;
                                        TextView deviceNotProtectedTitle = AppUtils.findViewByIdRecursive(R.id.deviceNotProtectedTitle, rootView);
                                        if (deviceNotProtectedTitle != null) {
                                            id = R.id.lastCheckText;
                                            TextView lastCheckText = AppUtils.findViewByIdRecursive(R.id.lastCheckText, rootView);
                                            if (lastCheckText != null) {
                                                id = R.id.numOfAppsScanned;
                                                LinearLayout numOfAppsScannedLayout = AppUtils.findViewByIdRecursive(R.id.numOfAppsScanned, rootView);
                                                if (numOfAppsScannedLayout != null) {
                                                    id = R.id.numOfBreachesFound;
                                                    LinearLayout numOfBreachesFoundLayout = AppUtils.findViewByIdRecursive(R.id.numOfBreachesFound, rootView);
                                                    if (numOfBreachesFoundLayout != null) {
                                                        id = R.id.numOfThreatsFound;
                                                        LinearLayout numOfThreatsFoundLayout = AppUtils.findViewByIdRecursive(R.id.numOfThreatsFound, rootView);
                                                        if (numOfThreatsFoundLayout != null) {
                                                            id = R.id.numberOfAppsScanned;
                                                            TextView numberOfAppsScannedText = AppUtils.findViewByIdRecursive(R.id.numberOfAppsScanned, rootView);
                                                            if (numberOfAppsScannedText != null) {
                                                                id = R.id.numberOfBreaches;
                                                                TextView numberOfBreachesText = AppUtils.findViewByIdRecursive(R.id.numberOfBreaches, rootView);
                                                                if (numberOfBreachesText != null) {
                                                                    id = R.id.numberOfBreachesScanned;
                                                                    // Typed as AppCompatTextView rather than TextView,
                                                                    // unlike the text views around it.
                                                                    AppCompatTextView numberOfBreachesScanned = AppUtils.findViewByIdRecursive(R.id.numberOfBreachesScanned, rootView);
                                                                    if (numberOfBreachesScanned != null) {
                                                                        id = R.id.numberOfThreats;
                                                                        TextView numberOfThreatsText = AppUtils.findViewByIdRecursive(R.id.numberOfThreats, rootView);
                                                                        if (numberOfThreatsText != null) {
                                                                            id = R.id.scanStatusIcon;
                                                                            AppCompatImageView scanStatusIcon = AppUtils.findViewByIdRecursive(R.id.scanStatusIcon, rootView);
                                                                            if (scanStatusIcon != null) {
                                                                                id = R.id.separatorLine;
                                                                                View separatorLine = AppUtils.findViewByIdRecursive(R.id.separatorLine, rootView);
                                                                                if (separatorLine != null) {
                                                                                    id = R.id.threatsFoundText;
                                                                                    TextView threatsFoundText = AppUtils.findViewByIdRecursive(R.id.threatsFoundText, rootView);
                                                                                    if (threatsFoundText != null) {
                                                                                        id = R.id.viewAllBreachesButton;
                                                                                        AppCompatButton viewAllBreachesButton = AppUtils.findViewByIdRecursive(R.id.viewAllBreachesButton, rootView);
                                                                                        if (viewAllBreachesButton != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; every other path falls out of the
                                                                                            // nested ifs to the throw below.
                                                                                            return new BreachScanCardBinding((CardView) rootView, breachFoundOneBinding, breachFoundThreeBinding, breachFoundTwoBinding, breachesFoundText, deviceNotProtectedLayout, lastCheckText, numOfAppsScannedLayout, numOfBreachesFoundLayout, numOfThreatsFoundLayout, numberOfAppsScannedText, numberOfBreachesText, numberOfThreatsText, scanStatusIcon, separatorLine, viewAllBreachesButton);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the failing lookup, so getResourceName gives a readable name; for
        // example, if breachesHeader is absent the first five lookups pass, id was last set to
        // R.id.breachesHeader, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound card.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
