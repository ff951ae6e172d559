/*
 * Supplies a connectivity-state broadcast receiver and reports itself enabled only when this app's
 * own target SDK is 24 or higher. The SDK level is looked up through the package helper using the
 * build's application id.
 */
package app.connectivity;

import android.content.pm.PackageManager;

import buildconfig.BuildInfo;
import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import app.device2.PackageHelper;

import receivers.ReceiverFeature;

import encryption.EncryptionParams;

public final class ConnectivityReceiverProvider implements ReceiverFeature {
    public final BuildInfo buildInfo;
    public final EncryptionParams encryptionParams;
    public final PackageHelper packageHelper;

    public ConnectivityReceiverProvider(EncryptionParams encryptionParams, BuildInfo buildInfo, PackageHelper packageHelper) {
        this.encryptionParams = encryptionParams;
        this.buildInfo = buildInfo;
        this.packageHelper = packageHelper;
    }

    @Override
    public final BroadcastRelayReceiver createReceiver() {
        return new com.peltara.plugin.lmscommons.broadcasts.ConnectivityStateReceiver();
    }

    @Override
    public final boolean isEnabled() {
        int targetSdkVersion;
        String packageName = this.buildInfo.applicationId;
        try {
            targetSdkVersion = this.packageHelper.getTargetSdkVersion(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to resolve, so a lookup failure becomes an
            // unchecked error instead of a plain disabled result.
            throw new IllegalStateException("Application info should be available for our own package id: " + packageName);
        }
        if (targetSdkVersion >= 24) {
            // getClass() on a null reference throws NullPointerException, so an enabled result
            // requires encryptionParams to be set. Target SDK 23, for example, returns false
            // without touching it.
            this.encryptionParams.getClass();
            return true;
        }
        return false;
    }
}
