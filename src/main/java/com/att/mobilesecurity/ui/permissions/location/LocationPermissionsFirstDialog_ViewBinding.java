/*
 * Binds the first location-permission dialog's toolbar, toolbar title, title text, and next and
 * cancel buttons into LocationPermissionsFirstDialog, and nulls those five fields in unbind.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LocationPermissionsFirstDialog_ViewBinding implements Unbinder {
    public LocationPermissionsFirstDialog target;

    public LocationPermissionsFirstDialog_ViewBinding(LocationPermissionsFirstDialog target, View source) {
        this.target = target;

        // toolbar is cast to the androidx Toolbar class, so a platform android.widget.Toolbar in
        // the layout would fail castView with IllegalStateException.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The title field comes from location_permissions_title_text, a lookup the second dialog
        // does not make.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_title_text, "field 'title'"), R.id.location_permissions_title_text, "field 'title'", TextView.class);
        // nextButton and cancelButton are cast to plain Button, so an AppCompatButton in the
        // layout still passes castView because it extends Button.
        target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_next_button, "field 'nextButton'"), R.id.location_permissions_next_button, "field 'nextButton'", Button.class);
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.location_permissions_cancel_button, "field 'cancelButton'"), R.id.location_permissions_cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    public final void unbind() {
        LocationPermissionsFirstDialog target = this.target;
        // Only the first unbind succeeds; repeating it throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.title = null;
        target.nextButton = null;
        target.cancelButton = null;
    }
}
