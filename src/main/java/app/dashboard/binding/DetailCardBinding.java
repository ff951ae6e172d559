/*
 * Holds one of two detail layouts chosen by variant. One is a CardView with a header text, a list
 * and a second text. The other is a CoordinatorLayout made of two ThreatAlertBinding parts and a
 * CollapsingToolbarBinding. The Object-typed fields hold different kinds in each variant, so
 * callers must cast according to variant.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.HasRootView;

public final class DetailCardBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final Object headerView;
    public final Object listView;
    public final ViewGroup primaryView;
    public final Object secondaryView;

    /**
     * Variant 1 puts the first ThreatAlertBinding in headerView and the second in listView, with
     * the toolbar binding in secondaryView.
     */
    public DetailCardBinding(CoordinatorLayout coordinatorLayout, ThreatAlertBinding threatAlertBinding, CollapsingToolbarBinding collapsingToolbarBinding, ThreatAlertBinding threatAlertBinding2) {
        this.variant = 1;
        this.primaryView = coordinatorLayout;
        this.headerView = threatAlertBinding;
        this.secondaryView = collapsingToolbarBinding;
        this.listView = threatAlertBinding2;
    }

    /**
     * Variant 0 puts the RecyclerView in listView and the trailing TextView in secondaryView; root
     * type and variant are fixed together, so getRoot's casts succeed.
     */
    public DetailCardBinding(CardView cardView, TextView textView, RecyclerView recyclerView, TextView textView2) {
        this.variant = 0;
        this.primaryView = cardView;
        this.headerView = textView;
        this.listView = recyclerView;
        this.secondaryView = textView2;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (CardView) this.primaryView;
            default:
                return (CoordinatorLayout) this.primaryView;
        }
    }
}
