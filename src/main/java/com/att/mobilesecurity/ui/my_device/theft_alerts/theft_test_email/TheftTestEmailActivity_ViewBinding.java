/*
 * Attaches the theft test email screen's views to the activity: a title, camera photo and map,
 * send and cancel buttons, and for both the camera and the location panel a container, a loader
 * image, a progress bar and a no-permission image and text. Construction first lets the base
 * feature-category binding attach its own views, then fills these fields. Unbind clears them and
 * then hands over to the base class's unbind, so the two levels are set up and torn down in
 * mirrored order.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.google.android.gms.maps.MapView;

import butterknife.internal.Utils;

public final class TheftTestEmailActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Kept apart from whatever the base binding holds, so this class's own double-unbind check
   * depends only on this reference.
   */
  public TheftTestEmailActivity target;

  public TheftTestEmailActivity_ViewBinding(TheftTestEmailActivity target, View source) {
    // Java requires the base constructor first; as a result the base views are attached before any
    // lookup below can throw for a missing or mistyped view.
    super(target, source);

    this.target = target;

    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_title, "field 'titleText'"), R.id.threat_test_email_title, "field 'titleText'", TextView.class);
    target.photoImage = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_photo_camera, "field 'photoImage'"), R.id.threat_test_email_photo_camera, "field 'photoImage'", ImageView.class);
    // The MapView is only found and assigned here; this binding calls none of its methods.
    target.mapView = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_map, "field 'mapView'"), R.id.threat_test_email_map, "field 'mapView'", MapView.class);
    target.sendButton = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_send_button, "field 'sendButton'"), R.id.threat_test_email_send_button, "field 'sendButton'", Button.class);
    target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_cancel_button, "field 'cancelButton'"), R.id.threat_test_email_cancel_button, "field 'cancelButton'", Button.class);
    // The camera group below and the location group starting at the map container use matching
    // roles (container, loader image, progress, no-permission image and text), each under its own
    // id, so neither group can reuse the other's views.
    target.cameraLoadingContainer = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_photo_container, "field 'cameraLoadingContainer'"), R.id.threat_test_email_photo_container, "field 'cameraLoadingContainer'", FrameLayout.class);
    target.cameraLoadingImage = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_photo_loader_image, "field 'cameraLoadingImage'"), R.id.threat_test_email_photo_loader_image, "field 'cameraLoadingImage'", ImageView.class);
    target.cameraLoadingProgress = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_photo_loader_progress, "field 'cameraLoadingProgress'"), R.id.threat_test_email_photo_loader_progress, "field 'cameraLoadingProgress'", ProgressBar.class);
    target.cameraNoPermissionImage = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_no_camera_permission_image, "field 'cameraNoPermissionImage'"), R.id.threat_test_email_no_camera_permission_image, "field 'cameraNoPermissionImage'", ImageView.class);
    target.cameraNoPermissionText = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_no_camera_permission_text, "field 'cameraNoPermissionText'"), R.id.threat_test_email_no_camera_permission_text, "field 'cameraNoPermissionText'", TextView.class);
    target.locationLoadingContainer = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_map_container, "field 'locationLoadingContainer'"), R.id.threat_test_email_map_container, "field 'locationLoadingContainer'", FrameLayout.class);
    target.locationLoadingImage = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_map_loader_image, "field 'locationLoadingImage'"), R.id.threat_test_email_map_loader_image, "field 'locationLoadingImage'", ImageView.class);
    target.locationLoadingProgress = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_map_loader_progress, "field 'locationLoadingProgress'"), R.id.threat_test_email_map_loader_progress, "field 'locationLoadingProgress'", ProgressBar.class);
    target.locationNoPermissionImage = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_no_location_permission_image, "field 'locationNoPermissionImage'"), R.id.threat_test_email_no_location_permission_image, "field 'locationNoPermissionImage'", ImageView.class);
    target.locationNoPermissionText = Utils.castView(Utils.findRequiredView(source, R.id.threat_test_email_no_location_permission_text, "field 'locationNoPermissionText'"), R.id.threat_test_email_no_location_permission_text, "field 'locationNoPermissionText'", TextView.class);
  }

  @Override
  public final void unbind() {
    TheftTestEmailActivity target = this.target;
    // Only the first unbind passes this check; a repeat throws before reaching super.unbind, so
    // the base class is torn down at most once through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.photoImage = null;
    target.mapView = null;
    target.sendButton = null;
    target.cancelButton = null;
    target.cameraLoadingContainer = null;
    target.cameraLoadingImage = null;
    target.cameraLoadingProgress = null;
    target.cameraNoPermissionImage = null;
    target.cameraNoPermissionText = null;
    target.locationLoadingContainer = null;
    target.locationLoadingImage = null;
    target.locationLoadingProgress = null;
    target.locationNoPermissionImage = null;
    target.locationNoPermissionText = null;

    // The base unbind runs last, after this class's fields are cleared, reversing the
    // constructor's order of base first, then subclass.
    super.unbind();
  }
}
