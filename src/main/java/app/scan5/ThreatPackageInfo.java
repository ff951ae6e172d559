package app.scan5;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.assets.AbstractAsset;
import org.apache.commons.codec.digest.DigestUtils;
import app.assets.Finding;

/**
 * An installed app as a scanned asset, under its package URI ("package://" and the package name).
 * Its APK files are scanned as members of the package; the findings of the package and of each
 * member are gathered here until the last of them has been visited.
 */
public final class ThreatPackageInfo extends AbstractAsset {
    public static final String SCHEME = "package://";

    public final PackageInfo packageInfo;
    public final ApplicationInfo info;
    public final PackageManager packageManager;
    /**
     * Visits still expected before the package is reported: the package itself and each member.
     */
    public int pendingCount;
    public final ArrayList<Finding> findings = new ArrayList<>();

    public ThreatPackageInfo(PackageInfo packageInfo, PackageManager packageManager) {
        super(SCHEME + packageInfo.packageName);
        this.packageInfo = packageInfo;
        this.info = packageInfo.applicationInfo;
        this.packageManager = packageManager;
        this.pendingCount = 1 + getNames().size();
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * The app's label, or its package name when it has none.
     */
    public String getName() {
        if (info == null) {
            return packageInfo.packageName;
        }
        CharSequence label = packageManager.getApplicationLabel(info);
        return label == null ? packageInfo.packageName : label.toString();
    }

    /**
     * The paths of the package's APK files: the base APK, then its splits.
     */
    public Set<String> getNames() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        if (info != null) {
            if (info.sourceDir != null) {
                names.add(info.sourceDir);
            }
            if (info.splitSourceDirs != null) {
                for (String split : info.splitSourceDirs) {
                    names.add(split);
                }
            }
        }
        return names;
    }

    private File baseApk() {
        return info == null || info.sourceDir == null ? null : new File(info.sourceDir);
    }

    /**
     * Size of the base APK in bytes; 0 when it can't be read.
     */
    public long getFileSize() {
        File apk = baseApk();
        return apk == null ? 0 : apk.length();
    }

    /**
     * The base APK's contents, which the stored results hash; null when it can't be read.
     */
    public byte[] getBytes() {
        File apk = baseApk();
        if (apk == null) {
            return null;
        }
        try {
            return Files.readAllBytes(apk.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * SHA-1 of the base APK; null when it can't be read.
     */
    public byte[] getDigest() {
        File apk = baseApk();
        if (apk == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The SHA-1 digests of the signing certificates that the system holds for the app, as the
     * package info carries them; empty when it carries none.
     */
    public Set<byte[]> getSignatures() {
        Set<byte[]> signatures = new LinkedHashSet<>();
        if (packageInfo.signatures != null) {
            for (Signature signature : packageInfo.signatures) {
                signatures.add(DigestUtils.sha1(signature.toByteArray()));
            }
        }
        return signatures;
    }
}
