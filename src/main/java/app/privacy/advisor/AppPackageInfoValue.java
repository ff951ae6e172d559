/*
 * Immutable value implementing AppPackageInfo that holds a label and a required PackageInfo.
 * Equality and hashing cover both fields, and equals accepts any AppPackageInfo subclass by
 * reading it through its getters.
 */
package app.privacy.advisor;

import android.content.pm.PackageInfo;

public final class AppPackageInfoValue extends AppPackageInfo {
    public final String packageLabel;
    public final PackageInfo packageInfo;

    public AppPackageInfoValue(String packageLabel, PackageInfo packageInfo) {
        this.packageLabel = packageLabel;
        // Only packageInfo is checked for null; a null label is stored as given, and equals or
        // hashCode on such a value would then throw NullPointerException.
        if (packageInfo != null) {
            this.packageInfo = packageInfo;
            return;
        }
        throw new NullPointerException("Null packageInfo");
    }

    @Override
    public final PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    @Override
    public final String getPackageLabel() {
        return this.packageLabel;
    }

    @Override
    public final String toString() {
        return "AppPackageInfo{packageLabel=" + this.packageLabel + ", packageInfo=" + this.packageInfo + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof AppPackageInfo) {
            AppPackageInfo that = (AppPackageInfo) o;
            // The result is true only when both the label and the PackageInfo match the other
            // value's getters.
            if (!this.packageLabel.equals(that.getPackageLabel()) || !this.packageInfo.equals(that.getPackageInfo())) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The label hash is XORed with 1000003 and multiplied by 1000003 before the PackageInfo
        // hash is XORed in, so values that are equal by both fields hash alike.
        return ((this.packageLabel.hashCode() ^ 1000003) * 1000003) ^ this.packageInfo.hashCode();
    }
}
