/*
 * Connects the background location permission bottom sheet's layout to fields of
 * LocationBackgroundPermissionsBottomSheet. These are the header and two description texts, five
 * step labels numbered 1 to 5, four permission texts numbered 2 to 5, three vertical line images
 * numbered 2 to 4, a close image, and the continue and open-settings buttons. The constructor
 * resolves all eighteen views from source in one pass, and unbind reverses it by nulling the same
 * eighteen fields. Construction must come first, and unbind may run only once.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LocationBackgroundPermissionsBottomSheet_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; it is null afterwards, which is what marks the
     * binding as cleared.
     */
    public LocationBackgroundPermissionsBottomSheet target;

    /**
     * source must be the inflated root that contains all eighteen ids; the target's fields are
     * written directly, so they must be visible from this package.
     */
    public LocationBackgroundPermissionsBottomSheet_ViewBinding(LocationBackgroundPermissionsBottomSheet target, View source) {
        this.target = target;

        // Each line pairs findRequiredView, which throws IllegalStateException naming the field
        // when the id is missing, with castView, which throws when the found view is not of the
        // expected class.
        target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'"), R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.description2Text = Utils.castView(Utils.findRequiredView(source, R.id.description2Text, "field 'description2Text'"), R.id.description2Text, "field 'description2Text'", TextView.class);
        target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.headerText, "field 'headerText'"), R.id.headerText, "field 'headerText'", TextView.class);
        // Step labels run from 1 through 5, while the permission texts below start at 2, so the
        // layout must hold location_permission_step_1 but no location_permission_1.
        target.locationPermissionStep1 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_1, "field 'locationPermissionStep1'"), R.id.location_permission_step_1, "field 'locationPermissionStep1'", TextView.class);
        target.locationPermissionStep2 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_2, "field 'locationPermissionStep2'"), R.id.location_permission_step_2, "field 'locationPermissionStep2'", TextView.class);
        target.locationPermissionStep3 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_3, "field 'locationPermissionStep3'"), R.id.location_permission_step_3, "field 'locationPermissionStep3'", TextView.class);
        target.locationPermissionStep4 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_4, "field 'locationPermissionStep4'"), R.id.location_permission_step_4, "field 'locationPermissionStep4'", TextView.class);
        target.locationPermissionStep5 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_step_5, "field 'locationPermissionStep5'"), R.id.location_permission_step_5, "field 'locationPermissionStep5'", TextView.class);
        // The vertical lines are bound as ImageView, not TextView; castView fails if the layout
        // declares them as another view class.
        target.verticalLine2 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_2, "field 'verticalLine2'"), R.id.vertical_line_2, "field 'verticalLine2'", ImageView.class);
        target.verticalLine3 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_3, "field 'verticalLine3'"), R.id.vertical_line_3, "field 'verticalLine3'", ImageView.class);
        target.verticalLine4 = Utils.castView(Utils.findRequiredView(source, R.id.vertical_line_4, "field 'verticalLine4'"), R.id.vertical_line_4, "field 'verticalLine4'", ImageView.class);
        target.locationPermission2 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_2, "field 'locationPermission2'"), R.id.location_permission_2, "field 'locationPermission2'", TextView.class);
        target.locationPermission3 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_3, "field 'locationPermission3'"), R.id.location_permission_3, "field 'locationPermission3'", TextView.class);
        target.locationPermission4 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_4, "field 'locationPermission4'"), R.id.location_permission_4, "field 'locationPermission4'", TextView.class);
        target.locationPermission5 = Utils.castView(Utils.findRequiredView(source, R.id.location_permission_5, "field 'locationPermission5'"), R.id.location_permission_5, "field 'locationPermission5'", TextView.class);
        // crossButton is an ImageView while the other two actions are AppCompatButton, so swapping
        // their view types in the layout breaks construction.
        target.crossButton = Utils.castView(Utils.findRequiredView(source, R.id.crossButton, "field 'crossButton'"), R.id.crossButton, "field 'crossButton'", ImageView.class);
        target.continueButton = Utils.castView(Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton'"), R.id.continueButton, "field 'continueButton'", AppCompatButton.class);
        target.openSettingsButton = Utils.castView(Utils.findRequiredView(source, R.id.openSettingsButton, "field 'openSettingsButton'"), R.id.openSettingsButton, "field 'openSettingsButton'", AppCompatButton.class);
    }

    @Override
    public final void unbind() {
        LocationBackgroundPermissionsBottomSheet target = this.target;
        // Guards against a double unbind: the first call nulls target, so any later call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a view added to one list must be
        // added to the other, or the sheet keeps a stale reference after unbind.
        target.descriptionText = null;
        target.description2Text = null;
        target.headerText = null;
        target.locationPermissionStep1 = null;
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
        target.crossButton = null;
        target.continueButton = null;
        target.openSettingsButton = null;
    }
}
