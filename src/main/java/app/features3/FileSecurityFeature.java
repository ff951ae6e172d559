/*
 * Usage-tracking entry for file security. It is pending only with entitlement plus the file
 * security scan option, and its enabled state follows storage permission.
 */
package app.features3;

import app.device2.PermissionChecker;
import features.FeatureGroup;
import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import app.security.event.ScanOptionsProvider;
import app.usage.UsageEvent;
import app.usage.UsageTrackable;

public final class FileSecurityFeature implements UsageTrackable {
    public final FeatureGroup entitlements;
    public final PermissionChecker permissions;
    public final ScanOptionsProvider settings;

    public FileSecurityFeature(ScanOptionsProvider scanOptionsProvider, FeatureGroup featureGroup, PermissionChecker permissionChecker) {
        this.settings = scanOptionsProvider;
        this.entitlements = featureGroup;
        this.permissions = permissionChecker;
    }

    @Override
    public boolean isPending() {
        // Both conditions must hold, and when the user is not entitled the scan options are not
        // read.
        return this.entitlements.isEntitled() && this.settings.get().fileSecurityEnabled;
    }

    @Override
    public boolean isEnabled() {
        // Depends only on whether READ_EXTERNAL_STORAGE is granted, not on entitlement or scan
        // options, so the feature can be pending yet not enabled.
        return this.permissions.checkPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public Observable<UsageEvent> getEvents() {
        return EmptyObservableHolder.instance();
    }

    @Override
    public String getKey() {
        return "file_security";
    }

    @Override
    public void reset() {
    }
}
