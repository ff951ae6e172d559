/*
 * Abstract value pairing an Android PackageInfo with its display label.
 */
package app.privacy.advisor;

import android.content.pm.PackageInfo;

public abstract class AppPackageInfo {
    public abstract PackageInfo getPackageInfo();

    public abstract String getPackageLabel();
}
