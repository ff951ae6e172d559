/*
 * Adds the report log list to the shared feature-category binding for a ReportLogActivity, calling
 * the parent constructor before binding its one field and the parent unbind after clearing it.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports.report_log;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class ReportLogActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public ReportLogActivity activity;

  public ReportLogActivity_ViewBinding(ReportLogActivity activity, View view) {
    super(activity, view);

    this.activity = activity;

    activity.reportLogRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.report_log_list, "field 'reportLogRecyclerView'"), R.id.report_log_list, "field 'reportLogRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ReportLogActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.reportLogRecyclerView = null;

    // Stays after the check and field clearing here, so a second call throws before reaching the
    // parent.
    super.unbind();
  }
}
