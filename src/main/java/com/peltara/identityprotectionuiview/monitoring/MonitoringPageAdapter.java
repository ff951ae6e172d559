/*
 * Feeds a RecyclerView from its own list of MonitoringItem values. The code of each item's
 * ItemType serves as the view type. onCreateViewHolder turns that code back into an ItemType and
 * asks the ViewHolderFactory for a holder. onBindViewHolder then passes the item at that position
 * to any holder that is an AlertSelectionListener, and binds no other holder.
 */
package com.peltara.identityprotectionuiview.monitoring;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltara.ui.alerts.AlertSelectionListener;
import com.peltara.identityprotection.monitoring.ViewHolderFactory;
import com.peltara.j0.t.monitoringitem.ItemType;
import com.peltara.j0.t.monitoringitem.MonitoringItem;

import java.util.ArrayList;
import java.util.List;

public class MonitoringPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. setItems refills it, so later edits to the caller's list do not reach
     * it.
     */
    private final List<MonitoringItem> items = new ArrayList<>();
    private final ViewHolderFactory viewHolderFactory;

    public MonitoringPageAdapter(Context context, ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    /**
     * Clears the list before adding, so a null argument first empties the adapter and then throws.
     */
    public void setItems(List<MonitoringItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType().getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlertSelectionListener) {
            MonitoringItem item = items.get(position);
            ((AlertSelectionListener) holder).onAlertSelected(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory's result is cast, so a result that is not a ViewHolder throws
        // ClassCastException here.
        return (RecyclerView.ViewHolder) viewHolderFactory.create(parent, ItemType.fromCode(viewType));
    }

}
