/*
 * Extends the superclass binding for RecentActivityListActivity with one more required
 * RecyclerView. The constructor lets the superclass bind its views first, and unbind clears this
 * class's field before handing off to the superclass.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class RecentActivityListActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
    public RecentActivityListActivity target;

    public RecentActivityListActivity_ViewBinding(RecentActivityListActivity target, View source) {
        // The superclass binds its own fields on the same activity before this class adds the
        // list.
        super(target, source);
        this.target = target;
        target.recentActivityListRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recent_activity_list, "field 'recentActivityListRecyclerView'"), R.id.recent_activity_list, "field 'recentActivityListRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        RecentActivityListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recentActivityListRecyclerView = null;
        // The superclass is unbound last; a second call throws at the null check above and never
        // reaches it.
        super.unbind();
    }
}
