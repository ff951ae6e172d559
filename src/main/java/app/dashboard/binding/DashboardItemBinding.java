/*
 * Binds one dashboard item row and exposes its views through generic View fields, so rows built on
 * different root layouts share one type. bind finds seven required views under the row's root in a
 * fixed order and always builds the ConstraintLayout variant. If any view is absent, it throws a
 * NullPointerException naming the first one not found. The kind field, set by whichever
 * constructor is used, tells getRoot which class to cast the root to.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.att.mobilesecurity.R;

import app.resources.AppUtils;
import app.ui4.HasRootView;

public final class DashboardItemBinding implements HasRootView {

    /**
     * Builds the NestedScrollView-rooted variant with kind 0; each typed view is stored in the
     * generic field of the same name, and nothing is looked up or checked.
     */
    public DashboardItemBinding(NestedScrollView root, ComposeView navigateToDetailsButton,
            LinearLayoutCompat itemIcon, ViewPager2 itemNameText,
            FragmentContainerView itemText, NestedScrollView itemStatusIcon,
            ComposeView removeItemButton, ComposeView valueText) {
        this.kind = 0;
        this.root = root;
        this.navigateToDetailsButton = navigateToDetailsButton;
        this.itemIcon = itemIcon;
        this.itemNameText = itemNameText;
        this.itemText = itemText;
        this.itemStatusIcon = itemStatusIcon;
        this.removeItemButton = removeItemButton;
        this.valueText = valueText;
    }

    /**
     * kind is stored as given and decides the cast in getRoot, so it must match the actual class
     * of root: 0 for a NestedScrollView, 1 for a CardView, anything else for a ConstraintLayout.
     */
    public DashboardItemBinding(ViewGroup root, View itemStatusIcon, ImageView navigateToDetailsButton,
                                View removeItemButton, TextView valueText, View itemIcon, TextView itemNameText,
                                TextView itemText, int kind) {
        this.kind = kind;
        this.root = root;
        this.itemStatusIcon = itemStatusIcon;
        this.navigateToDetailsButton = navigateToDetailsButton;
        this.removeItemButton = removeItemButton;
        this.valueText = valueText;
        this.itemIcon = itemIcon;
        this.itemNameText = itemNameText;
        this.itemText = itemText;
    }

    /**
     * rootView must be a ConstraintLayout, because the cast in the return below fails with
     * ClassCastException for any other type; the result carries kind 2.
     */
    public static DashboardItemBinding bind(@NonNull View rootView ) {
        // Tracks the view being looked up so a missing one can be reported by name.
        int id;
        // id is updated before each lookup so the error below can name whichever view was missing.
        id = R.id.itemStatusIcon;
        AppCompatImageView itemStatusIcon = AppUtils.findViewByIdRecursive(R.id.itemStatusIcon, rootView);
        if (itemStatusIcon != null) {
            id = R.id.navigateToItemDetailsButton;
            AppCompatImageButton navigateToItemDetailsButton = AppUtils.findViewByIdRecursive(R.id.navigateToItemDetailsButton, rootView);
            if (navigateToItemDetailsButton != null) {
                id = R.id.removeItemButton;
                AppCompatImageButton removeItemButton = AppUtils.findViewByIdRecursive(R.id.removeItemButton, rootView);
                if (removeItemButton != null) {
                    id = R.id.yourIdDashboardItemValueText;
                    TextView valueText = AppUtils.findViewByIdRecursive(R.id.yourIdDashboardItemValueText, rootView);
                    if (valueText != null) {
                        id = R.id.yourIdItemIcon;
                        AppCompatImageView itemIcon = AppUtils.findViewByIdRecursive(R.id.yourIdItemIcon, rootView);
                        if (itemIcon != null) {
                            id = R.id.yourIdItemNameText;
                            TextView itemNameText = AppUtils.findViewByIdRecursive(R.id.yourIdItemNameText, rootView);
                            if (itemNameText != null) {
                                id = R.id.yourIdItemText;
                                TextView itemText = AppUtils.findViewByIdRecursive(R.id.yourIdItemText, rootView);
                                if (itemText != null) {
                                    // Argument order here follows the constructor's parameters,
                                    // which take status icon, details button, remove button and
                                    // value text first, then the item icon, name text and item
                                    // text.
                                    return new DashboardItemBinding((ConstraintLayout) rootView, itemStatusIcon,
                                            navigateToItemDetailsButton, removeItemButton, valueText,
                                            itemIcon, itemNameText, itemText, 2);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, a row lacking only its remove button passes the first two lookups, leaves
        // id at R.id.removeItemButton, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // A kind of 0 or 1 paired with a different root class makes its cast throw
        // ClassCastException; the kind 2 set by bind falls to the default branch.
        switch (kind) {
            case 0: return (NestedScrollView) root;
            case 1: return (CardView) root;
            default: return (ConstraintLayout) root;
        }
    }

    // Root layout type: 0 = NestedScrollView, 1 = CardView, otherwise ConstraintLayout.
    public final int kind;

    /**
     * Held as a ViewGroup so every variant fits; getRoot narrows it back by kind.
     */
    public final ViewGroup root;

    /**
     * Declared as plain View, like the fields below, so each constructor can store whatever view
     * type its layout uses; callers needing a specific type must cast.
     */
    @NonNull
    public final View navigateToDetailsButton;
    @NonNull
    public final View itemIcon;
    @NonNull
    public final View itemNameText;
    @NonNull
    public final View valueText;
    @NonNull
    public final View itemText;
    @NonNull
    public final View itemStatusIcon;
    @NonNull
    public final View removeItemButton;
}
