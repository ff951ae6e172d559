/*
 * Holds one of two list layouts chosen by variant. One is a CardView with a RecyclerView and a
 * TextView. The other is a LinearLayoutCompat with nested AccountRecyclerBinding and
 * ButtonsBinding parts.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.HasRootView;

public final class ListCardBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final Object contentView;
    public final Object headerView;
    public final ViewGroup root;

    /**
     * Variant 1 puts the AccountRecyclerBinding in headerView and the ButtonsBinding in
     * contentView, and getRoot then returns the LinearLayoutCompat.
     */
    public ListCardBinding(LinearLayoutCompat linearLayoutCompat, AccountRecyclerBinding accountRecyclerBinding, ButtonsBinding buttonsBinding) {
        this.variant = 1;
        this.root = linearLayoutCompat;
        this.headerView = accountRecyclerBinding;
        this.contentView = buttonsBinding;
    }

    /**
     * Variant 0 puts the RecyclerView in contentView and the TextView in headerView, and getRoot
     * then returns the CardView.
     */
    public ListCardBinding(CardView cardView, RecyclerView recyclerView, TextView textView) {
        this.variant = 0;
        this.root = cardView;
        this.contentView = recyclerView;
        this.headerView = textView;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (CardView) this.root;
            default:
                return (LinearLayoutCompat) this.root;
        }
    }
}
