/*
 * Looks up four views in a source view by resource id, stores them in fields of a
 * NetworkTextProtectionFragment, and clears those fields again in unbind. The constructor must run
 * with the inflated layout before the fragment reads the fields. Unbind may run only once, because
 * a second call finds the target gone and throws.
 */
package com.att.mobilesecurity.ui.calls.network_text_protection;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class NetworkTextProtectionFragment_ViewBinding implements Unbinder {
  public NetworkTextProtectionFragment target;

  public NetworkTextProtectionFragment_ViewBinding(NetworkTextProtectionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is of another class, so a layout change shows up here instead of as a later null field.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    target.safeActionTextView = Utils.castView(Utils.findRequiredView(source, R.id.text_protection_safe_action, "field 'safeActionTextView'"), R.id.text_protection_safe_action, "field 'safeActionTextView'", TextView.class);
    target.notEligibleActionTextView = Utils.castView(Utils.findRequiredView(source, R.id.text_protection_not_eligible_action, "field 'notEligibleActionTextView'"), R.id.text_protection_not_eligible_action, "field 'notEligibleActionTextView'", TextView.class);
    target.attViewsGroup = Utils.castView(Utils.findRequiredView(source, R.id.text_protection_att_group, "field 'attViewsGroup'"), R.id.text_protection_att_group, "field 'attViewsGroup'", Group.class);
  }

  @Override
  public final void unbind() {
    NetworkTextProtectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.safeActionTextView = null;
    target.notEligibleActionTextView = null;
    target.attViewsGroup = null;
  }
}
