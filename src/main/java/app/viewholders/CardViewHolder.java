/*
 * RecyclerView holder that uses an InfoCardView as its item view and also keeps it in a typed
 * field for direct access.
 */
package app.viewholders;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final InfoCardView callbacks;

    public CardViewHolder(InfoCardView callbacks) {
        super(callbacks);
        this.callbacks = callbacks;
    }
}
