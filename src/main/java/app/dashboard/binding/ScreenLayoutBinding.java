/*
 * Holds the views of one of two screen layouts, picked by variant. One is a CoordinatorLayout
 * screen with an AccountCardBinding and a collapsing toolbar. The other is a ConstraintLayout
 * screen with a ComposeView, a ScrollView and a card container. Fields keep their meaning only
 * within one variant; childView, for instance, is an AccountCardBinding in variant 0 but a
 * ScrollView in variant 1.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui4.HasRootView;

public final class ScreenLayoutBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final View actionView;
    public final HasRootView childBinding;
    public final Object childView;
    public final View contentView;
    public final AppCompatImageView icon;
    public final ViewGroup root;
    public final ViewGroup secondaryRoot;
    public final TextView titleText;

    /**
     * Variant 0 makes the first CoordinatorLayout root and the second secondaryRoot. The two
     * trailing TextViews become actionView and then contentView.
     */
    public ScreenLayoutBinding(CoordinatorLayout coordinatorLayout, TextView textView, AppCompatImageView appCompatImageView, CoordinatorLayout coordinatorLayout2, AccountCardBinding accountCardBinding, TextView textView2, TextView textView3, CollapsingToolbarBinding collapsingToolbarBinding) {
        this.variant = 0;
        this.root = coordinatorLayout;
        this.titleText = textView;
        this.icon = appCompatImageView;
        this.secondaryRoot = coordinatorLayout2;
        this.childView = accountCardBinding;
        this.actionView = textView2;
        this.contentView = textView3;
        this.childBinding = collapsingToolbarBinding;
    }

    /**
     * Variant 1 makes the outer ConstraintLayout root and the inner one secondaryRoot. The image
     * button fills actionView and the ComposeView fills contentView.
     */
    public ScreenLayoutBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, TextView textView, AppCompatImageButton appCompatImageButton, ComposeView composeView, ScrollView scrollView, CardContainerBinding cardContainerBinding) {
        this.variant = 1;
        this.root = constraintLayout;
        this.secondaryRoot = constraintLayout2;
        this.icon = appCompatImageView;
        this.titleText = textView;
        this.actionView = appCompatImageButton;
        this.contentView = composeView;
        this.childView = scrollView;
        this.childBinding = cardContainerBinding;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        // Each constructor sets variant with a matching root, so variant 0 returns the
        // CoordinatorLayout and variant 1 returns the ConstraintLayout.
        switch (this.variant) {
            case 0:
                return (CoordinatorLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
