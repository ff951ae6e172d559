/*
 * Abstract base for plans table rows. It wraps an item view and requires each subclass to show a
 * PlanItemModel through bind.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlanItemViewHolder extends RecyclerView.c0 implements PlanItem {

    public PlanItemViewHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(PlanItemModel item);
}
