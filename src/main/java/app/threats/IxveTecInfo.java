/*
 * Abstract read-only view of one detected threat with its display name, version, detection-age
 * text, icon, package info and APK file info; IxveTecInfoValue is the concrete form.
 */
package app.threats;

import android.graphics.drawable.Drawable;

import com.peltara.appssecurity.security.AppSecurityResult;

import app.scan5.ThreatPackageInfo;

import apk.ApkFileInfo;

public abstract class IxveTecInfo {
    public abstract ApkFileInfo getApkFile();

    public abstract ThreatPackageInfo getAppInfo();

    public abstract String getDetectedTimeAgo();

    public abstract Drawable getIcon();

    public abstract String getName();

    public abstract AppSecurityResult getThreat();

    public abstract String getVersion();
}
