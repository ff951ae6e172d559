package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder that is created without an item view.
 */
public abstract class ActionViewHolder extends RecyclerView.b0_2 {

    /**
     * Subclasses take no view argument; the base constructor always receives null.
     */
    protected ActionViewHolder() {
        super(null);
    }

    /**
     * Updates the holder contents.
     */
    public abstract void update();
}
