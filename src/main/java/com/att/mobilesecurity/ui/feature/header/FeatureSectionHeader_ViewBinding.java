/*
 * Binds the header's seven view fields by resource id from a source view hierarchy and later
 * clears them. The constructor must run before any of these fields are read. After unbind runs
 * once, the target holds no view references, and a second call throws.
 */
package com.att.mobilesecurity.ui.feature.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class FeatureSectionHeader_ViewBinding implements Unbinder {
  public FeatureSectionHeader target;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field if the id is absent under
   * source or the view found is not of the requested class. Binding therefore stops at the first
   * missing or mistyped view.
   */
  public FeatureSectionHeader_ViewBinding(FeatureSectionHeader target, View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.feature_title, "field 'title'"), R.id.feature_title, "field 'title'", TextView.class);
    target.statusText = Utils.castView(Utils.findRequiredView(source, R.id.feature_status_text, "field 'statusText'"), R.id.feature_status_text, "field 'statusText'", TextView.class);
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.feature_icon, "field 'icon'"), R.id.feature_icon, "field 'icon'", ImageView.class);
    target.statusIcon = Utils.castView(Utils.findRequiredView(source, R.id.feature_status_icon, "field 'statusIcon'"), R.id.feature_status_icon, "field 'statusIcon'", ImageView.class);
    target.switchAction = Utils.castView(Utils.findRequiredView(source, R.id.feature_action_switch, "field 'switchAction'"), R.id.feature_action_switch, "field 'switchAction'", SwitchCompat.class);
    target.infoAction = Utils.castView(Utils.findRequiredView(source, R.id.feature_action_info, "field 'infoAction'"), R.id.feature_action_info, "field 'infoAction'", ImageView.class);
    target.textAction = Utils.castView(Utils.findRequiredView(source, R.id.feature_action_text, "field 'textAction'"), R.id.feature_action_text, "field 'textAction'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of silently
    // repeating the work.
    FeatureSectionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.statusText = null;
    target.icon = null;
    target.statusIcon = null;
    target.switchAction = null;
    target.infoAction = null;
    target.textAction = null;
  }
}
