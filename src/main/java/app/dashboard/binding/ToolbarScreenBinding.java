/*
 * Holds one of two layouts picked by variant. One is a CardView with account lists, add/manage
 * buttons and a close button. The other is a ConstraintLayout screen with an app bar, a toolbar
 * and a ResourceManager. Because the same field carries different widgets in each variant, several
 * fields are typed as Object, View or ViewGroup, and callers must check variant before casting.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.HasRootView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarScreenBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final AppCompatButton actionButton;
    public final View closeView;
    public final ViewGroup contentView;
    public final Object headerBinding;
    public final View iconView;
    public final ViewGroup root;
    public final Object sectionBinding;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Object toolbarBinding;

    /**
     * Variant 0 makes the first RecyclerView contentView and the second headerBinding. The
     * AccountRecyclerBinding goes to sectionBinding, the AddManageButtonsBinding to
     * toolbarBinding, and the image button to closeView.
     */
    public ToolbarScreenBinding(CardView cardView, AppCompatButton appCompatButton, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, RecyclerView recyclerView, AccountRecyclerBinding accountRecyclerBinding, RecyclerView recyclerView2, AddManageButtonsBinding addManageButtonsBinding, AppCompatImageButton appCompatImageButton) {
        this.variant = 0;
        this.root = cardView;
        this.actionButton = appCompatButton;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.iconView = appCompatImageView;
        this.contentView = recyclerView;
        this.sectionBinding = accountRecyclerBinding;
        this.headerBinding = recyclerView2;
        this.toolbarBinding = addManageButtonsBinding;
        this.closeView = appCompatImageButton;
    }

    /**
     * Variant 1 puts the LinearLayoutCompat in iconView, the AppBarLayout in contentView and the
     * ResourceManager in headerBinding. The ImageView goes to sectionBinding, the MaterialToolbar
     * to toolbarBinding, and the AppCompatTextView to closeView.
     */
    public ToolbarScreenBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, LinearLayoutCompat linearLayoutCompat, AppBarLayout appBarLayout, ResourceManager resourceManager, ImageView imageView, TextView textView, TextView textView2, MaterialToolbar materialToolbar, AppCompatTextView appCompatTextView) {
        this.variant = 1;
        this.root = constraintLayout;
        this.actionButton = appCompatButton;
        this.iconView = linearLayoutCompat;
        this.contentView = appBarLayout;
        this.headerBinding = resourceManager;
        this.sectionBinding = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.toolbarBinding = materialToolbar;
        this.closeView = appCompatTextView;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        // Each constructor fixes variant together with a matching root type, so these casts
        // succeed. Variant 0 gives the CardView, and variant 1 gives the ConstraintLayout.
        switch (this.variant) {
            case 0:
                return (CardView) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
