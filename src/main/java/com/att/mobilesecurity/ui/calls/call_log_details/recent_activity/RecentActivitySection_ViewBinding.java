/*
 * Binds a RecentActivitySection to its activity RecyclerView and its view-all TextView, and
 * releases both on unbind. The two lookups run in order, and an exception from the second leaves
 * the first field already set on the section.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class RecentActivitySection_ViewBinding implements Unbinder {
    public RecentActivitySection target;

    public RecentActivitySection_ViewBinding(RecentActivitySection target, View source) {
        this.target = target;
        target.recentActivityRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_list, "field 'recentActivityRecyclerView'"), R.id.recent_activity_list, "field 'recentActivityRecyclerView'", RecyclerView.class);
        // The view-all text is required, so the section cannot be bound to a layout without it.
        target.viewAllActivityText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_view_all, "field 'viewAllActivityText'"), R.id.recent_activity_view_all, "field 'viewAllActivityText'", TextView.class);
    }

    @Override
    public final void unbind() {
        RecentActivitySection target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes the binding single-use; a repeated call throws.
        this.target = null;
        target.recentActivityRecyclerView = null;
        target.viewAllActivityText = null;
    }
}
