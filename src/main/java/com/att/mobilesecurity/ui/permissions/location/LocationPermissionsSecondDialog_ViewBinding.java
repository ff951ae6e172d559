/*
 * Binds the second location-permission dialog's toolbar, toolbar title, and next and cancel
 * buttons into LocationPermissionsSecondDialog, and nulls those four fields in unbind.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LocationPermissionsSecondDialog_ViewBinding implements Unbinder {
    public LocationPermissionsSecondDialog target;

    public LocationPermissionsSecondDialog_ViewBinding(LocationPermissionsSecondDialog target, View source) {
        this.target = target;

        // Uses the same ids as the first dialog except that no title text is looked up; a missing
        // id or a wrong class throws IllegalStateException before the remaining fields are set.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_next_button, "field 'nextButton'"), R.id.location_permissions_next_button, "field 'nextButton'", Button.class);
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_cancel_button, "field 'cancelButton'"), R.id.location_permissions_cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    public final void unbind() {
        LocationPermissionsSecondDialog target = this.target;
        // A second unbind throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.nextButton = null;
        target.cancelButton = null;
    }
}
