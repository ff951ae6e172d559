/*
 * Fills the call-type, label, time and date TextViews of a RecentActivityItemViewHolder from a
 * source view, and nulls all four on unbind. The lookups run in order and each throws if its id is
 * absent or the view is not a TextView, so a failure partway leaves the earlier fields set.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class RecentActivityItemViewHolder_ViewBinding implements Unbinder {
    public RecentActivityItemViewHolder target;

    public RecentActivityItemViewHolder_ViewBinding(RecentActivityItemViewHolder target, View source) {
        this.target = target;
        target.callTypeText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_call_type, "field 'callTypeText'"), R.id.recent_activity_call_type, "field 'callTypeText'", TextView.class);
        target.labelText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_call_label, "field 'labelText'"), R.id.recent_activity_call_label, "field 'labelText'", TextView.class);
        target.timeText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_time, "field 'timeText'"), R.id.recent_activity_time, "field 'timeText'", TextView.class);
        // Time and date are bound as separate views, so each can be set without touching the
        // other.
        target.dateText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_date, "field 'dateText'"), R.id.recent_activity_date, "field 'dateText'", TextView.class);
    }

    @Override
    public final void unbind() {
        RecentActivityItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first is what lets the null check catch a repeated unbind.
        this.target = null;
        target.callTypeText = null;
        target.labelText = null;
        target.timeText = null;
        target.dateText = null;
    }
}
