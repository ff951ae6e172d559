/*
 * Wraps one monitoring list row view for RecyclerView and implements AlertSelectionListener.
 * Because of that interface, MonitoringPageAdapter's bind step hands this holder the row's
 * MonitoringItem through onAlertSelected.
 */
package com.peltara.identityprotectionuiview.monitoring;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltara.ui.alerts.AlertSelectionListener;
import com.peltara.app.scene.di.SceneMarker;
import com.peltara.j0.t.monitoringitem.MonitoringItem;
import com.peltara.j0.t.monitoringitem.MonitoringViewHolder;

public class MonitoringItemViewHolder extends RecyclerView.ViewHolder implements SceneMarker,
        MonitoringViewHolder, AlertSelectionListener {

    public MonitoringItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAlertSelected(MonitoringItem monitoringItem) {

    }
}
