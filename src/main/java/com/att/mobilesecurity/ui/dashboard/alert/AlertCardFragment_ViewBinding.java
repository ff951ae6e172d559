/*
 * Binds the fragment's single ComposeView from an inflated view and releases it on unbind.
 */
package com.att.mobilesecurity.ui.dashboard.alert;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class AlertCardFragment_ViewBinding implements Unbinder {
  public AlertCardFragment target;

  public AlertCardFragment_ViewBinding(AlertCardFragment target, View source) {
    this.target = target;

    // castView throws IllegalStateException naming the field if the view under this id is not a
    // ComposeView.
    target.composeView = Utils.castView(source.findViewById(R.id.alert_card_compose_view), R.id.alert_card_compose_view, "field 'composeView'", ComposeView.class);
  }

  @Override
  public final void unbind() {
    AlertCardFragment target = this.target;
    // Reading and then nulling target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.composeView = null;
  }
}
