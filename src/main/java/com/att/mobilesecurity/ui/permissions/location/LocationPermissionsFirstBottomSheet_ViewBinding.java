package com.att.mobilesecurity.ui.permissions.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LocationPermissionsFirstBottomSheet_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; a null value means the bindings are
     * gone.
     */
    public LocationPermissionsFirstBottomSheet target;

    public LocationPermissionsFirstBottomSheet_ViewBinding(LocationPermissionsFirstBottomSheet target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws IllegalStateException from findRequiredView or
        // castView, and fields later in the list remain unassigned.
        target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'"), R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.description2Text = Utils.castView(Utils.findRequiredView(source, R.id.description2Text, "field 'description2Text'"), R.id.description2Text, "field 'description2Text'", TextView.class);
        target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.headerText, "field 'headerText'"), R.id.headerText, "field 'headerText'", TextView.class);
        // Step labels start at 2 here: no location_permission_step_1 lookup is made, so that id
        // need not exist in this layout.
        target.locationPermissionStep2 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_2, "field 'locationPermissionStep2'"), R.id.location_permission_step_2, "field 'locationPermissionStep2'", TextView.class);
        target.locationPermissionStep3 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_3, "field 'locationPermissionStep3'"), R.id.location_permission_step_3, "field 'locationPermissionStep3'", TextView.class);
        target.locationPermissionStep4 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_4, "field 'locationPermissionStep4'"), R.id.location_permission_step_4, "field 'locationPermissionStep4'", TextView.class);
        target.locationPermissionStep5 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_5, "field 'locationPermissionStep5'"), R.id.location_permission_step_5, "field 'locationPermissionStep5'", TextView.class);
        // The vertical lines are bound as ImageView and the permission texts that follow as
        // TextView; each castView checks the view's runtime class against these.
        target.verticalLine2 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_2, "field 'verticalLine2'"), R.id.vertical_line_2, "field 'verticalLine2'", ImageView.class);
        target.verticalLine3 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_3, "field 'verticalLine3'"), R.id.vertical_line_3, "field 'verticalLine3'", ImageView.class);
        target.verticalLine4 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_4, "field 'verticalLine4'"), R.id.vertical_line_4, "field 'verticalLine4'", ImageView.class);
        target.locationPermission2 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_2, "field 'locationPermission2'"), R.id.location_permission_2, "field 'locationPermission2'", TextView.class);
        target.locationPermission3 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_3, "field 'locationPermission3'"), R.id.location_permission_3, "field 'locationPermission3'", TextView.class);
        target.locationPermission4 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_4, "field 'locationPermission4'"), R.id.location_permission_4, "field 'locationPermission4'", TextView.class);
        target.locationPermission5 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_5, "field 'locationPermission5'"), R.id.location_permission_5, "field 'locationPermission5'", TextView.class);
        // Both action buttons are AppCompatButton, unlike crossButton, which is resolved last as
        // an ImageView.
        target.continueButton = Utils.castView(Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton'"), R.id.continueButton, "field 'continueButton'", AppCompatButton.class);
        target.openSettingsButton = Utils.castView(Utils.findRequiredView(source, R.id.openSettingsButton, "field 'openSettingsButton'"), R.id.openSettingsButton, "field 'openSettingsButton'", AppCompatButton.class);
        target.crossButton = Utils.castView(Utils.findRequiredView(source, R.id.crossButton, "field 'crossButton'"), R.id.crossButton, "field 'crossButton'", ImageView.class);
    }

    @Override
    public final void unbind() {
        LocationPermissionsFirstBottomSheet target = this.target;
        // Throws on a second unbind, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding unusable from here on, while the local copy
        // still lets the fields below be reset.
        this.target = null;

        // Fields are reset in the constructor's order; each view bound above must be listed here
        // too, or the sheet keeps that view after unbind.
        target.descriptionText = null;
        target.description2Text = null;
        target.headerText = null;
        target.locationPermissionStep2 = null;
        target.locationPermissionStep3 = null;
        target.locationPermissionStep4 = null;
        target.locationPermissionStep5 = null;
        target.verticalLine2 = null;
        target.verticalLine3 = null;
        target.verticalLine4 = null;
        target.locationPermission2 = null;
        target.locationPermission3 = null;
        target.locationPermission4 = null;
        target.locationPermission5 = null;
        target.continueButton = null;
        target.openSettingsButton = null;
        target.crossButton = null;
    }
}
