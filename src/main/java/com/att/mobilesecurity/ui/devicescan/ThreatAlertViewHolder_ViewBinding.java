/*
 * Binds the five views of a threat alert row, the app icon and name, the threat name, its initials
 * and a details button, and nulls them on unbind.
 */
package com.att.mobilesecurity.ui.devicescan;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ThreatAlertViewHolder_ViewBinding implements Unbinder {
  public ThreatAlertViewHolder target;

  public ThreatAlertViewHolder_ViewBinding(ThreatAlertViewHolder target, View source) {
    this.target = target;

    // appIcon must be an AppCompatImageView and detailsButton an AppCompatImageButton; castView
    // throws IllegalStateException for a view under these ids that is not that class or a
    // subclass.
    target.appIcon = Utils.castView(source.findViewById(R.id.appIcon), R.id.appIcon, "field 'appIcon'", AppCompatImageView.class);
    target.appName = Utils.castView(source.findViewById(R.id.appName), R.id.appName, "field 'appName'", TextView.class);
    // threatName reads the same id, threatName, that ThreatViewHolder_ViewBinding binds into its
    // threatMsg field.
    target.threatName = Utils.castView(source.findViewById(R.id.threatName), R.id.threatName, "field 'threatName'", TextView.class);
    target.threatTitleInitials = Utils.castView(source.findViewById(R.id.threatTitleInitials), R.id.threatTitleInitials, "field 'threatTitleInitials'", TextView.class);
    target.detailsButton = Utils.castView(source.findViewById(R.id.detailsButton), R.id.detailsButton, "field 'detailsButton'", AppCompatImageButton.class);
  }

  @Override
  public final void unbind() {
    ThreatAlertViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.threatName = null;
    target.threatTitleInitials = null;
    target.detailsButton = null;
  }
}
