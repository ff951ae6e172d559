/*
 * Extends the shared feature-category binding for CallLogAllActivity, adding the swipe-to-refresh
 * container, progress screen and call list layout. The parent constructor binds its fields first,
 * then this class binds its three; unbind reverses that, clearing its own fields before delegating
 * to the parent.
 */
package com.att.mobilesecurity.ui.calls.call_log_all;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.calls.call_log_all.list.CallAllListLayout;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;

import butterknife.internal.Utils;

public final class CallLogAllActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public CallLogAllActivity activity;

  public CallLogAllActivity_ViewBinding(CallLogAllActivity activity, View view) {
    super(activity, view);

    // Kept in a typed field of this class so the check in unbind covers these three bindings on
    // its own.
    this.activity = activity;

    activity.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.call_all_swipe_to_refresh, "field 'swipeRefreshLayout'"), R.id.call_all_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.progressScreen = Utils.castView(Utils.findRequiredView(view, R.id.progress_screen_calls, "field 'progressScreen'"), R.id.progress_screen_calls, "field 'progressScreen'", ProgressScreen.class);
    activity.callAllListLayout = Utils.castView(Utils.findRequiredView(view, R.id.call_all_details_list, "field 'callAllListLayout'"), R.id.call_all_details_list, "field 'callAllListLayout'", CallAllListLayout.class);
  }

  @Override
  public final void unbind() {
    CallLogAllActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.swipeRefreshLayout = null;
    activity.progressScreen = null;
    activity.callAllListLayout = null;

    // Runs last so the parent's bindings are released only after this class's own, mirroring
    // construction order.
    super.unbind();
  }
}
