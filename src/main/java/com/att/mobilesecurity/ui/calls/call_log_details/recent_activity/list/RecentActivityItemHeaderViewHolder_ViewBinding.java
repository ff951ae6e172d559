/*
 * Looks up the title TextView of a RecentActivityItemHeaderViewHolder under a source view and
 * stores it in the holder; unbind clears it. The lookup throws if the id is missing or the view is
 * not a TextView.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class RecentActivityItemHeaderViewHolder_ViewBinding implements Unbinder {
    public RecentActivityItemHeaderViewHolder target;

    public RecentActivityItemHeaderViewHolder_ViewBinding(RecentActivityItemHeaderViewHolder target, View source) {
        this.target = target;
        target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_item_title, "field 'titleText'"), R.id.recent_activity_item_title, "field 'titleText'", TextView.class);
    }

    @Override
    public final void unbind() {
        RecentActivityItemHeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the binding's own reference first makes a second unbind throw.
        this.target = null;
        target.titleText = null;
    }
}
