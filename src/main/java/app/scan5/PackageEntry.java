package app.scan5;

import apk.ApkFile;

import app.assets.AbstractAsset;
import app.resources.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * One APK file of an installed app (its base or a split APK) as a scanned asset, with the app it
 * belongs to. Its signatures are the ones the system keeps for the app; the APK itself is opened
 * when a check asks for it.
 */
public final class PackageEntry extends AbstractAsset implements ScanReportSource {
    public final String path;
    public final ThreatPackageInfo threatPackageInfo;

    public PackageEntry(String path, ThreatPackageInfo threatPackageInfo) {
        super(AppUtils.toFileUri(path));
        this.path = path;
        this.threatPackageInfo = threatPackageInfo;
    }

    /** The APK file, opened anew for each caller, who closes it. */
    @Override
    public ApkFile getReport() throws IOException {
        return new ApkFile(new File(path));
    }

    @Override
    public String getName() {
        return path;
    }

    /** The digests of the signatures that the system holds for the app; empty when it holds none. */
    @Override
    public Set<byte[]> getHashes() {
        return threatPackageInfo.getSignatures();
    }

    /** Whether the APK file can be read, and so scanned itself. */
    @Override
    public boolean isScanned() {
        return new File(path).canRead();
    }
}
