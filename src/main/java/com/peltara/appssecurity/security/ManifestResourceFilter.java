package com.peltara.appssecurity.security;

import filetype.FileType;
import mimetype.MimeTypes;
import app.scanner.archive.ZipFileResource;
import app.galnovio.ZipScanner;

/**
 * Accepts the manifest of an archive and entries of the types the scanner handles.
 */
public final class ManifestResourceFilter extends ZipScanner {
  @Override
  public final boolean shouldScan(final String path, final FileType type) {
    // Resource XML entries pass only when their path contains AndroidManifest.xml; a null path is
    // rejected.
    if (MimeTypes.ANDROID_RESOURCE_XML.equals(type)) {
      return path != null && path.contains("AndroidManifest.xml");
    }
    // All other entries pass when the policy manager lists their type as scannable.
    return SecurityScanner.getInstance().policyManager.getItems().contains(type);
  }

  public ManifestResourceFilter(ZipFileResource zip) {
    super(zip);
  }
}
