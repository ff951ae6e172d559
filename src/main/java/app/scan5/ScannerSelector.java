/*
 * Picks the AssetCheck for an asset. It caches one check per kind and retargets it on each call
 * instead of building a new one. Package info, package entries and APK files share a
 * SecurityResourceScanner, zip resources get a ManifestAwareFilter, and other file resources get a
 * FileScanner. Any other asset gives null. Because the cached checks are changed on each call, a
 * check returned earlier then points at the latest asset.
 */
package app.scan5;

import com.peltara.scan.ScannerException;

import app.assets.Asset;
import app.assets.AssetCheck;
import app.scanner.archive.FileResource;
import app.scanner.archive.ZipFileResource;
import app.scanning.FileScanner;
import app.galnovio.ResourceScanner;

import apk.ApkFile;

public final class ScannerSelector {
    public FileScanner fileScanner;
    public ManifestAwareFilter manifestFilter;
    public SecurityResourceScanner resourceScanner;

    public final AssetCheck resolveScanner(Asset asset) throws ScannerException {
        if ((asset instanceof ThreatPackageInfo) || (asset instanceof PackageEntry) || (asset instanceof ApkFile)) {
            if (this.resourceScanner == null) {
                this.resourceScanner = new SecurityResourceScanner();
            }
            SecurityResourceScanner securityResourceScanner = this.resourceScanner;
            securityResourceScanner.resource = asset;
            return securityResourceScanner;
        } else if (asset instanceof ZipFileResource) {
            ManifestAwareFilter manifestAwareFilter = this.manifestFilter;
            if (manifestAwareFilter == null) {
                this.manifestFilter = new ManifestAwareFilter((ZipFileResource) asset);
            } else {
                manifestAwareFilter.scanTarget = (ZipFileResource) asset;
            }
            return this.manifestFilter;
        } else if (asset instanceof FileResource) {
            ResourceScanner existingScanner = this.fileScanner;
            if (existingScanner == null) {
                FileScanner newScanner = new FileScanner();
                newScanner.target = asset;
                this.fileScanner = newScanner;
            } else {
                existingScanner.target = asset;
            }
            return this.fileScanner;
        } else {
            return null;
        }
    }
}
