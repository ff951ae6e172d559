/*
 * Builds a scan target whose identifier is the resource URI. For ApkFileResource inputs, it reads
 * the package name from the manifest. If the manifest cannot be parsed, it logs the error and
 * keeps an empty string, as it does for any other resource type. The second constructor takes the
 * path and package name directly.
 */
package scan.incident;

import apk.ApkFileResource;
import app.scanner.archive.ClosableResource;
import app.scan9.AppResources;

import com.peltara.android.apk.manifest.ManifestException;

/**
 * Class for holding files to be scanned
 */
public final class FileTarget extends ScanTarget {

    public final String manifestPackage;

    public FileTarget(ClosableResource packageResource) {
        super(packageResource.getUri(), packageResource.getUri());
        AppResources.getInstance();
        String manifestPackage = "";
        if (packageResource instanceof ApkFileResource) {
            try {
                manifestPackage = ((ApkFileResource) packageResource).getManifest().packageName;
            } catch (ManifestException e) {
                AppResources.log.error("Unable to load manifest for file: " + packageResource.getUri(), e);
            }
        }
        this.manifestPackage = manifestPackage;
    }

    public FileTarget(String path, String packageName, byte[] sha1) {
        super(path, path);
        manifestPackage = packageName;
    }

}
