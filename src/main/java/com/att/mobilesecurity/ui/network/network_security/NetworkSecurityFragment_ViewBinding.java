/*
 * Binds the header and message text of NetworkSecurityFragment's layout to its fields and nulls
 * them in unbind. It has no parent binding, so both views must be found in the fragment's own
 * layout.
 */
package com.att.mobilesecurity.ui.network.network_security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class NetworkSecurityFragment_ViewBinding implements Unbinder {
  public NetworkSecurityFragment target;

  public NetworkSecurityFragment_ViewBinding(NetworkSecurityFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    // The message is required: a layout without message_text throws here rather than leaving the
    // field null.
    target.messageText = Utils.castView(Utils.findRequiredView(source, R.id.message_text, "field 'messageText'"), R.id.message_text, "field 'messageText'", TextView.class);
  }

  @Override
  public final void unbind() {
    NetworkSecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.headerSection = null;
    target.messageText = null;
  }
}
