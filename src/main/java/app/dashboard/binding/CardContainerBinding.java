/*
 * Wraps a lone CardView so it can be handed around as a HasRootView; getRoot returns that card.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.ui4.HasRootView;

public final class CardContainerBinding implements HasRootView {
    public final CardView root;

    public CardContainerBinding(CardView cardView) {
        this.root = cardView;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
