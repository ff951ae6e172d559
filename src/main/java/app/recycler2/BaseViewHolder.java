/*
 * Gives view holders a no-argument constructor that passes null to the RecyclerView.b0_2
 * superclass.
 */
package app.recycler2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.b0_2 {
    protected BaseViewHolder() {
        super(null);
    }
}
