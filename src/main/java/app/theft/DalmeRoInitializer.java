/*
 * Reacts to two admin callbacks. onInit, when the camera id from CameraHost is below 1, clears the
 * theft-state runner if the feature group is enabled and then releases the host. onGrant dismisses
 * the alert relay, unmutes audio and releases the host. The other callbacks do nothing, and getTag
 * returns null.
 */
package app.theft;

import android.app.Application;

import app.device.AudioMuter;
import app.device.Clearable;
import app.device.Dismissable;

import app.deviceadmin2.AdminCallbacks;

import camera.CameraHost;

import features.FeatureGroup;

public final class DalmeRoInitializer implements AdminCallbacks {

    public final Clearable theftStateRunner;
    public final Application app;
    public final FeatureGroup settings;
    public final Dismissable alertRelay;
    public final CameraHost deviceState;

    public DalmeRoInitializer(
            Application app,
            CameraHost deviceState,

            Clearable theftStateRunner,
            FeatureGroup settings,
            Dismissable alertRelay) {

        this.theftStateRunner = theftStateRunner;
        this.app = app;
        this.settings = settings;
        this.alertRelay = alertRelay;
        this.deviceState = deviceState;
    }

    @Override
    public final void onInit() {
        CameraHost deviceState = this.deviceState;
        // For example, an id of 0 or -1 enters this branch and an id of 1 skips it. release runs
        // whether or not the settings check passes.
        if (deviceState.getCameraId() < 1) {
            if (settings.isEnabled()) {
                theftStateRunner.clear();
            }

            deviceState.release();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onGrant() {
        // The steps run in order: dismiss, then unmute through AudioMuter with the app context,
        // then release the camera host.
        alertRelay.dismiss();
        AudioMuter.setMuted(app, false);
        deviceState.release();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onEnable() {
    }

    @Override
    public final String getTag() {
        return null;
    }
}
