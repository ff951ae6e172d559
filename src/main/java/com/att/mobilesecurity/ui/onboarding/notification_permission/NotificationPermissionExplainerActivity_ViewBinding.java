/*
 * Binds the explainer activity's single next button from its layout and releases it on unbind,
 * with one bind and one unbind per instance.
 */
package com.att.mobilesecurity.ui.onboarding.notification_permission;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class NotificationPermissionExplainerActivity_ViewBinding implements Unbinder {
  public NotificationPermissionExplainerActivity target;

  public NotificationPermissionExplainerActivity_ViewBinding(
      NotificationPermissionExplainerActivity target, View source) {
    this.target = target;

    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.notification_permissions_next_button, "field 'nextButton'"), R.id.notification_permissions_next_button, "field 'nextButton'", Button.class);
  }

  @Override
  public final void unbind() {
    NotificationPermissionExplainerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding, because
    // the first call nulls it before clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
  }
}
