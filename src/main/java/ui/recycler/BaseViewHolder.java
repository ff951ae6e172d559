/*
 * Abstract recycler view holder whose subclasses implement bind and unbind hooks; it passes null
 * to the superclass constructor.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.b0_2 {
    public abstract void bind();
    public abstract void unbind();

    protected BaseViewHolder() {
        super(null);
    }
}
