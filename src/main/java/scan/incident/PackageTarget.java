/*
 * Scan target for an installed package. The identifier is the package info's URI, and packageName
 * copies info.packageName.
 */
package scan.incident;

import app.scan5.ThreatPackageInfo;

/**
 * Class for holding packages to be scanned
 */
public final class PackageTarget extends ScanTarget {

    public final String packageName;

    public PackageTarget(ThreatPackageInfo packageInfo) {
        super(packageInfo.getUri(), packageInfo.info.packageName);
        packageName = packageInfo.info.packageName;
        packageInfo.getName();
    }

}
