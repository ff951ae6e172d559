/*
 * Immutable value implementation of IxveTecInfo. The constructor rejects a null threat or a null
 * name with a NullPointerException and accepts null for the other five fields. equals and hashCode
 * cover all seven fields, matching a null optional field only against null and hashing it as 0,
 * and toString lists every field.
 */
package app.threats;

import android.graphics.drawable.Drawable;

import com.peltara.appssecurity.security.AppSecurityResult;

import app.scan5.ThreatPackageInfo;

import apk.ApkFileInfo;

public final class IxveTecInfoValue extends IxveTecInfo {
    /**
     * Backs getThreat and is never null; getApkFile returns apkFileInfo instead.
     */
    public final AppSecurityResult apkFile;
    public final ThreatPackageInfo appInfo;
    public final ApkFileInfo apkFileInfo;
    public final String detectedTimeAgo;
    public final Drawable icon;
    public final String name;
    public final String version;

    /**
     * The parameters after the name map to version, detection-age text, icon, package info and APK
     * file info, in that order.
     */
    public IxveTecInfoValue(AppSecurityResult appSecurityResult, String str, String str2, String str3, Drawable drawable, ThreatPackageInfo threatPackageInfo, ApkFileInfo apkFileInfo2) {
        // The threat is checked before the name, so a call with both null reports Null threat.
        if (appSecurityResult != null) {
            this.apkFile = appSecurityResult;
            if (str != null) {
                this.name = str;
                this.version = str2;
                this.detectedTimeAgo = str3;
                this.icon = drawable;
                this.appInfo = threatPackageInfo;
                this.apkFileInfo = apkFileInfo2;
                return;
            }
            throw new NullPointerException("Null name");
        }
        throw new NullPointerException("Null threat");
    }

    @Override
    public final AppSecurityResult getThreat() {
        return this.apkFile;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String getDetectedTimeAgo() {
        return this.detectedTimeAgo;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final ThreatPackageInfo getAppInfo() {
        return this.appInfo;
    }

    @Override
    public final ApkFileInfo getApkFile() {
        return this.apkFileInfo;
    }

    @Override
    public final String toString() {
        // Prefixes IxveTecInfo and labels apkFile as threat and apkFileInfo as apkFile, matching
        // the getter names.
        StringBuilder sb = new StringBuilder();
        sb.append("IxveTecInfo{threat=");
        sb.append(this.apkFile);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", detectedTimeAgo=");
        sb.append(this.detectedTimeAgo);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", app=");
        sb.append(this.appInfo);
        sb.append(", apkFile=");
        sb.append(this.apkFileInfo);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Any IxveTecInfo can match, because the comparison goes through getters, not
        // fields.
        if (!(obj instanceof IxveTecInfo)) {
            return false;
        }
        IxveTecInfo ixveTecInfo = (IxveTecInfo) obj;
        // Threat and name are non-null by construction, so they are compared directly; each later
        // field uses a null-aware comparison.
        if (!this.apkFile.equals(ixveTecInfo.getThreat()) || !this.name.equals(ixveTecInfo.getName())) {
            return false;
        }
        String str = this.version;
        if (str == null) {
            if (ixveTecInfo.getVersion() != null) {
                return false;
            }
        } else if (!str.equals(ixveTecInfo.getVersion())) {
            return false;
        }
        String str2 = this.detectedTimeAgo;
        if (str2 == null) {
            if (ixveTecInfo.getDetectedTimeAgo() != null) {
                return false;
            }
        } else if (!str2.equals(ixveTecInfo.getDetectedTimeAgo())) {
            return false;
        }
        Drawable drawable = this.icon;
        if (drawable == null) {
            if (ixveTecInfo.getIcon() != null) {
                return false;
            }
        } else if (!drawable.equals(ixveTecInfo.getIcon())) {
            return false;
        }
        ThreatPackageInfo threatPackageInfo = this.appInfo;
        if (threatPackageInfo == null) {
            if (ixveTecInfo.getAppInfo() != null) {
                return false;
            }
        } else if (!threatPackageInfo.equals(ixveTecInfo.getAppInfo())) {
            return false;
        }
        ApkFileInfo apkFileInfo2 = this.apkFileInfo;
        // For the last field, null here matches only a null getApkFile result.
        if (apkFileInfo2 == null) {
            if (ixveTecInfo.getApkFile() != null) {
                z = false;
            }
            return z;
        } else if (!apkFileInfo2.equals(ixveTecInfo.getApkFile())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the threat hash XOR 1000003, then each step multiplies by 1000003 and XORs
        // in the next field's hash, with null fields contributing 0. Int overflow wraps, so the
        // result can be negative. Two equal IxveTecInfoValue instances hash alike because both
        // hash the same seven fields.
        int hashCode = (((this.apkFile.hashCode() ^ 1000003) * 1000003) ^ this.name.hashCode()) * 1000003;
        String str = this.version;
        int i = 0;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.detectedTimeAgo;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        Drawable drawable = this.icon;
        int hashCode4 = (hashCode3 ^ (drawable == null ? 0 : drawable.hashCode())) * 1000003;
        ThreatPackageInfo threatPackageInfo = this.appInfo;
        int hashCode5 = (hashCode4 ^ (threatPackageInfo == null ? 0 : threatPackageInfo.hashCode())) * 1000003;
        ApkFileInfo apkFileInfo2 = this.apkFileInfo;
        if (apkFileInfo2 != null) {
            i = apkFileInfo2.hashCode();
        }
        return hashCode5 ^ i;
    }
}
