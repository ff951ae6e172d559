/*
 * Binds a threat row's icon and message views and clears them on unbind.
 */
package com.att.mobilesecurity.ui.devicescan;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ThreatViewHolder_ViewBinding implements Unbinder {
  public ThreatViewHolder target;

  public ThreatViewHolder_ViewBinding(ThreatViewHolder target, View source) {
    this.target = target;

    target.threatIcon = Utils.castView(source.findViewById(R.id.threatIcon), R.id.threatIcon, "field 'threatIcon'", AppCompatImageView.class);
    // The message field reads the threatName id, so the layout names it threatName while the
    // holder calls it threatMsg; a view of the wrong type throws IllegalStateException.
    target.threatMsg = Utils.castView(source.findViewById(R.id.threatName), R.id.threatName, "field 'threatMsg'", TextView.class);
  }

  @Override
  public final void unbind() {
    ThreatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.threatIcon = null;
    target.threatMsg = null;
  }
}
