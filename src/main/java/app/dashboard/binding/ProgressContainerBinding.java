/*
 * Pairs a loading view with a content view under one of two root layouts and records which layout
 * in kind. The FrameLayout constructor keeps a Compose host as content and a FrameLayout as the
 * loading view. The ConstraintLayout constructor keeps a ProgressBar for loading and stores its
 * text view as contentView. getRoot casts the root back according to kind.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui4.HasRootView;

public final class ProgressContainerBinding implements HasRootView {

    // Root layout type: 0 = FrameLayout, otherwise ConstraintLayout.
    public final int kind;

    /**
     * Held as a ViewGroup so both root types fit; getRoot narrows it by kind.
     */
    public final ViewGroup root;

    @NonNull
    public final View contentView;

    @NonNull
    public final View loadingView;

    public ProgressContainerBinding(FrameLayout root, ComposeView contentView, FrameLayout loadingView) {
        this.kind = 0;
        this.root = root;
        this.contentView = contentView;
        this.loadingView = loadingView;
    }

    public ProgressContainerBinding(ConstraintLayout root, ProgressBar loadingView, AppCompatTextView emptyView) {
        this.kind = 1;
        this.root = root;
        this.loadingView = loadingView;
        // In this variant contentView holds the empty-state text view, so code reading contentView
        // gets that text view, not a Compose host.
        this.contentView = emptyView;
    }

    @Override
    public View getRoot() {
        // Each constructor fixes kind together with the root's class, so this cast always matches
        // the root given there.
        switch (kind) {
            case 0: return (FrameLayout) root;
            default: return (ConstraintLayout) root;
        }
    }
}
