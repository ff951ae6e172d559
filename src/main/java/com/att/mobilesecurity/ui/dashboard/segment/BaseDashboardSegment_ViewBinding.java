/*
 * Binds one container view of a dashboard segment and clears it on unbind; the class stays open
 * for subclass bindings while unbind itself is final.
 */
package com.att.mobilesecurity.ui.dashboard.segment;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public class BaseDashboardSegment_ViewBinding implements Unbinder {
  public BaseDashboardSegment target;

  public BaseDashboardSegment_ViewBinding(BaseDashboardSegment target, View source) {
    this.target = target;

    // Assigned straight from findViewById without castView, so no type check reports this field by
    // name.
    target.mainContainer = source.findViewById(R.id.dashboard_segment_main_container);
  }

  @Override
  public final void unbind() {
    BaseDashboardSegment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
  }
}
