/*
 * Binds the CallerIdFragment's section header and its change-name description text from the
 * fragment's view, and nulls both in unbind, which may run only once.
 */
package com.att.mobilesecurity.ui.calls.caller_id;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class CallerIdFragment_ViewBinding implements Unbinder {
  public CallerIdFragment target;

  public CallerIdFragment_ViewBinding(CallerIdFragment target, View source) {
    this.target = target;

    // The header is cast to the app's FeatureSectionHeader class, so the layout element with ID
    // header_network_call_preferences must be a FeatureSectionHeader.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header_network_call_preferences, "field 'headerSection'"), R.id.header_network_call_preferences, "field 'headerSection'", FeatureSectionHeader.class);
    target.changeNameText = Utils.castView(Utils.findRequiredView(source, R.id.change_name_description_text, "field 'changeNameText'"), R.id.change_name_description_text, "field 'changeNameText'", TextView.class);
  }

  @Override
  public final void unbind() {
    CallerIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.changeNameText = null;
  }
}
