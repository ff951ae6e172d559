/*
 * Populates four view fields of the third location-permission dialog from source: a toolbar, its
 * title, and next and cancel buttons. Unbind nulls them all. Each lookup throws if its id is
 * absent or of the wrong type, and unbind throws when called a second time.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LocationPermissionsThirdDialog_ViewBinding implements Unbinder {
  public LocationPermissionsThirdDialog target;

  public LocationPermissionsThirdDialog_ViewBinding(LocationPermissionsThirdDialog target,
      View source) {
    this.target = target;

    // Toolbar here is the AndroidX appcompat class, so a platform android.widget.Toolbar in the
    // layout would fail the cast.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The buttons are looked up by location-specific ids rather than the plain next_button id used
    // by other bindings.
    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_next_button, "field 'nextButton'"), R.id.location_permissions_next_button, "field 'nextButton'", Button.class);
    target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_cancel_button, "field 'cancelButton'"), R.id.location_permissions_cancel_button, "field 'cancelButton'", Button.class);
  }

  @Override
  public final void unbind() {
    LocationPermissionsThirdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.nextButton = null;
    target.cancelButton = null;
  }
}
