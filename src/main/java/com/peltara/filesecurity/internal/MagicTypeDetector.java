/*
 * Detects a file's type from its content with a MagicDetector built from the current policy.
 * applyConfig must run before detectType, which throws IllegalStateException until a detector
 * exists. The detector is rebuilt only when the policy version differs from the last one applied.
 */
package com.peltara.filesecurity.internal;

import app.archive.StreamUtils;
import app.io.FileUri;
import app.magic.MagicDetector;
import filetype.FileType;

import com.peltara.appssecurity.security.PolicyScanner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.apache.tika.mime.MimeTypeException;

public final class MagicTypeDetector {
    public long configVersion;
    public MagicDetector detector;
    public long maxScanBytes;

    public final void applyConfig(PolicyScanner policyScanner) throws MimeTypeException {
        if (this.configVersion == policyScanner.version) {
            return;
        }
        ArrayList<FileType> arrayList = policyScanner.fileTypes;
        // Collects the MIME type of each policy file type and passes the list to the detector
        // along with the policy's type registry.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator<FileType> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(it.next().mimeType);
        }
        this.detector = new MagicDetector(policyScanner.typeRegistry, arrayList2);
        // Each rebuild resets the generic-file size limit to 65536 bytes.
        this.maxScanBytes = 65536;
        this.configVersion = policyScanner.version;
    }

    public final FileType detectType(File file) throws IOException {
        if (this.detector == null) {
            throw new IllegalStateException("MagicTypes is not initialized");
        }
        Pattern pattern = FileType.PATTERN;
        FileUri fileUri = null;
        try {
            fileUri = FileUri.fromUri(file.toURI());
            return this.detector.detect(fileUri);
        } finally {
            // The file URI is closed even when detection throws.
            StreamUtils.closeQuietly(fileUri);
        }
    }
}
