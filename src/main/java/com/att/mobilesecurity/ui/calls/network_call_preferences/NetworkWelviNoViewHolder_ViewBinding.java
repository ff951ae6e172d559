/*
 * Each row holder gets its own binding, created against that row's view; unbind clears the single
 * field and allows no second call.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.PreferenceValueView;

import butterknife.internal.Utils;

/**
 * Binds the single PreferenceValueView of one NetworkWelviNoViewHolder.
 */
public final class NetworkWelviNoViewHolder_ViewBinding implements Unbinder {
  public NetworkWelviNoViewHolder target;

  public NetworkWelviNoViewHolder_ViewBinding(
      NetworkWelviNoViewHolder target, View source) {
    this.target = target;

    // If the row layout lacks network_call_preference_value_view, or that view is not a
    // PreferenceValueView, construction fails with an IllegalStateException naming
    // preferenceValueView.
    target.preferenceValueView = Utils.castView(Utils.findRequiredView(source, R.id.network_call_preference_value_view, "field 'preferenceValueView'"), R.id.network_call_preference_value_view, "field 'preferenceValueView'", PreferenceValueView.class);
  }

  @Override
  public final void unbind() {
    NetworkWelviNoViewHolder target = this.target;
    // Because the first unbind set target to null, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferenceValueView = null;
  }
}
