/*
 * Binds a collapsing app bar. bind expects an AppBarLayout root containing a
 * CollapsingToolbarLayout and a MaterialToolbar, found by ID in that order. Other bindings in this
 * package hold instances of it as nested parts.
 */
package app.dashboard.binding;

import android.view.View;

import com.att.mobilesecurity.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;
import app.ui4.HasRootView;

public final class CollapsingToolbarBinding implements HasRootView {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AppBarLayout root;
    public final MaterialToolbar toolbar;

    public CollapsingToolbarBinding(AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, MaterialToolbar materialToolbar) {
        this.root = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.toolbar = materialToolbar;
    }

    /**
     * The toolbar is only searched for after the collapsing layout is found, so the exception
     * message names whichever of the two is missing first.
     */
    public static CollapsingToolbarBinding bind(View view) {
        int i = R.id.collapseToolbar;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapseToolbar);
        if (collapsingToolbarLayout != null) {
            i = R.id.toolbar;
            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (materialToolbar != null) {
                // Casting view to AppBarLayout throws ClassCastException on any other root type.
                return new CollapsingToolbarBinding((AppBarLayout) view, collapsingToolbarLayout, materialToolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
