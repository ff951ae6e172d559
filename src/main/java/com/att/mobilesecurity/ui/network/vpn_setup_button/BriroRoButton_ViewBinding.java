package com.att.mobilesecurity.ui.network.vpn_setup_button;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

/**
 * Binds the single text view inside the VPN setup button. The field briroRoButton holds the
 * TextView from vpn_setup_button_text.
 */
public final class BriroRoButton_ViewBinding implements Unbinder {
  public BriroRoButton target;

  public BriroRoButton_ViewBinding(BriroRoButton target, View source) {
    this.target = target;

    target.briroRoButton = Utils.castView(Utils.findRequiredView(source, R.id.vpn_setup_button_text, "field 'briroRoButton'"), R.id.vpn_setup_button_text, "field 'briroRoButton'", TextView.class);
  }

  /**
   * Single use: a second call throws.
   */
  @Override
  public final void unbind() {
    BriroRoButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.briroRoButton = null;
  }
}
