/*
 * Looks up the icon, name, description and details button of one permission row under its root
 * view and stores them in the holder's fields, then nulls them when unbound. The stored target
 * doubles as a state flag, so unbind works once per binding and throws after that.
 */
package com.att.mobilesecurity.ui.oblevo;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class PermissionViewHolder_ViewBinding implements Unbinder {

    public PermissionViewHolder target;

    public PermissionViewHolder_ViewBinding(PermissionViewHolder target, View source) {
        this.target = target;

        target.permissionIcon = Utils.castView(Utils.findRequiredView(source, R.id.permissionIcon, "field 'permissionIcon'"), R.id.permissionIcon, "field 'permissionIcon'", AppCompatImageView.class);
        target.permissionName = Utils.castView(Utils.findRequiredView(source, R.id.permissionName, "field 'permissionName'"), R.id.permissionName, "field 'permissionName'", TextView.class);
        // The description field is filled from the view with id noOfApps, so renaming either the
        // field or the layout id must keep this pairing.
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.noOfApps, "field 'description'"), R.id.noOfApps, "field 'description'", TextView.class);
        target.detailsButton = Utils.castView(Utils.findRequiredView(source, R.id.detailsButton, "field 'detailsButton'"), R.id.detailsButton, "field 'detailsButton'", AppCompatImageButton.class);
    }

    @Override
    public final void unbind() {
        PermissionViewHolder target = this.target;
        // A second unbind lands here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.permissionIcon = null;
        target.permissionName = null;
        target.description = null;
        target.detailsButton = null;
    }
}
