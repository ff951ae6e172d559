/*
 * Groups the views of the accounts screen under a CoordinatorLayout root. These are a summary card
 * with its action button and title, the collapsing app bar, a loading view, two lists, a
 * ComposeView and a nested card header binding. It has no bind method, so every reference must be
 * passed to the constructor.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.HasRootView;

public final class AccountsFragmentBinding implements HasRootView {

    public final AppCompatButton actionButton;
    public final CollapsingToolbarBinding appBarBinding;
    public final ComposeView composeView;
    public final CoordinatorLayout contentLayout;
    public final CoordinatorLayout root;
    public final LoadingBinding loadingBinding;
    public final AccountsCardHeaderBinding headerBinding;
    public final RecyclerView itemsRecyclerView;
    public final CardView summaryCard;
    public final AppCompatTextView titleText;
    public final RecyclerView threatsRecyclerView;

    /**
     * Arguments are assigned by position. The first CoordinatorLayout becomes root and the second
     * contentLayout, and the first RecyclerView becomes itemsRecyclerView and the second
     * threatsRecyclerView. Swapping same-typed arguments still compiles but mislabels the views.
     */
    public AccountsFragmentBinding(CoordinatorLayout coordinatorLayout, CardView cardView, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, CollapsingToolbarBinding collapsingToolbarBinding, LoadingBinding loadingBinding, RecyclerView recyclerView, RecyclerView recyclerView2, ComposeView composeView, CoordinatorLayout coordinatorLayout2, AccountsCardHeaderBinding accountsCardHeaderBinding) {
        this.root = coordinatorLayout;
        this.summaryCard = cardView;
        this.actionButton = appCompatButton;
        this.titleText = appCompatTextView;
        this.appBarBinding = collapsingToolbarBinding;
        this.loadingBinding = loadingBinding;
        this.itemsRecyclerView = recyclerView;
        this.threatsRecyclerView = recyclerView2;
        this.composeView = composeView;
        this.contentLayout = coordinatorLayout2;
        this.headerBinding = accountsCardHeaderBinding;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
