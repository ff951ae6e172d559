/*
 * Zip scanning filter that admits Android resource XML only when its name contains
 * AndroidManifest.xml, and admits any other file type only if the security scanner's policy lists
 * it.
 */
package app.scan5;

import com.peltara.appssecurity.security.SecurityScanner;

import filetype.FileType;
import app.scanner.archive.ZipFileResource;
import app.galnovio.ZipScanner;

import mimetype.MimeTypes;

public final class ManifestAwareFilter extends ZipScanner {
    @Override
    public final boolean shouldScan(String str, FileType fileType) {
        if (MimeTypes.ANDROID_RESOURCE_XML.equals(fileType)) {
            // A null name rejects the entry.
            return str != null && str.contains("AndroidManifest.xml");
        }
        return SecurityScanner.getInstance().policyManager.getItems().contains(fileType);
    }

    public ManifestAwareFilter(ZipFileResource zipFileResource) {
        super(zipFileResource);
    }
}
