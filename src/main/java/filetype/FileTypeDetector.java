/*
 * Works out a file's media type and returns it with name, path and size in a ResourceMetadata.
 * detectFile checks that the path is a regular file and passes a buffered stream to detectStream.
 * detectStream runs the MagicDetector only when no specific type was supplied, then, if asked,
 * inspects ZIP content for a more specific type. Detection errors are logged and leave the type
 * UNKNOWN instead of propagating. The MagicDetector is built from the registry and the listed
 * types; if construction fails it stays null, and each later detect call throws and is caught as a
 * failure.
 */
package filetype;


import com.peltara.shaded.slf4j.Logger;

import detection.MagicDetector;
import detection.ZipTypeDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import com.peltara.shaded.slf4j.LoggerFactory;

import mediatype.TypeHierarchy;

import com.peltara.scan.ResourceMetadata;

import mimetype.MimeTypes;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.tika.mime.MimeTypeException;

import org.apache.tika.io.TikaInputStream;

import app.assets.AbstractScanNode;

import app.archive.StreamUtils;

public final class FileTypeDetector extends AbstractScanNode implements TypeDetector {
    public final TypeRegistry config;
    public MagicDetector mimeDetector;
    public final ZipTypeDetector zipDetector;

    public FileTypeDetector(TypeRegistry typeRegistry, ArrayList arrayList) {
        super(0);
        this.logger = LoggerFactory.getLogger(FileTypeDetector.class.getName());
        this.mimeDetector = null;
        this.config = typeRegistry;
        this.zipDetector = new ZipTypeDetector();
        try {
            // Each element must be a FileType, since the cast throws ClassCastException, which the
            // catch below does not handle.
            ArrayList mediaTypes = new ArrayList(arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                mediaTypes.add(((FileType) it.next()).mediaType);
            }
            this.mimeDetector = new MagicDetector(typeRegistry, mediaTypes);
        } catch (MimeTypeException e) {
            this.logger.error("Invalid MIME types", e);
        }
    }

    @Override
    public final TypeHierarchy getTypeHierarchy() {
        return this.config.hierarchy;
    }

    public final ResourceMetadata detectFile(String str) throws IOException {
        File file = new File(str);
        if (!file.exists()) {
            throw new IOException("Attempting to type a file that doesn't exist: " + str);
        }
        if (!file.isFile()) {
            throw new IOException("Attempting to type a non-regular file: " + str);
        }
        // Closed in finally even when detection throws, because detectStream does not close the
        // stream.
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // OCTET_STREAM forces content detection, and true enables the ZIP inspection step.
            return detectStream(new BufferedInputStream(fileInputStream), str, (int) file.length(), MimeTypes.OCTET_STREAM, true);
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
        }
    }

    public final ResourceMetadata detectStream(InputStream inputStream, String str, int i, FileType fileType, boolean z) throws IOException {
        TikaInputStream fileUri;
        // A supplied type other than OCTET_STREAM is kept and detection is skipped; null or
        // OCTET_STREAM triggers it.
        if (fileType != null && !MimeTypes.OCTET_STREAM.equals(fileType)) {
            fileUri = null;
        } else {
            fileUri = TikaInputStream.get(inputStream);
            FileType file = FileType.UNKNOWN;
            try {
                MagicDetector magicDetector = this.mimeDetector;
                new org.apache.tika.metadata.Metadata();
                file = magicDetector.detect(fileUri);
            } catch (Exception e) {
                logDetectionFailure(e);
            }
            fileType = file;
        }
        // Only a ZIP result is inspected further, and only when z is true; the stream is wrapped
        // here if the first step skipped it.
        if (z && fileType.equals(FileType.ZIP)) {
            if (fileUri == null) {
                fileUri = TikaInputStream.get(inputStream);
            }
            FileType file2 = FileType.UNKNOWN;
            try {
                new org.apache.tika.metadata.Metadata();
                file2 = ZipTypeDetector.detect(fileUri);
            } catch (Exception e2) {
                logDetectionFailure(e2);
            }
            // The ZIP answer replaces the type only when it isn't UNKNOWN, so an archive the ZIP
            // check can't identify further stays ZIP.
            if (file2 != FileType.UNKNOWN) {
                fileType = file2;
            }
        }
        // Path is always "/" and size is the caller's i, not a count of bytes read; e.g.
        // detectFile on a 1200-byte file stores size 1200L.
        ResourceMetadata metadataHolder = new ResourceMetadata();
        metadataHolder.putEntry("com.peltara.scan.ResourceMetadata.name", str);
        metadataHolder.putEntry("com.peltara.scan.ResourceMetadata.rootRelativePath", "/");
        metadataHolder.putEntry("com.peltara.scan.ResourceMetadata.size", (long) i);
        ((HashMap) metadataHolder.payload).put("com.peltara.file.TikaContentType.contentMediaType", fileType);
        return metadataHolder;
    }

    /**
     * Missing ZIP features and truncated zips are logged as warnings; anything else is logged as
     * an error. The truncation check lowercases the message with Locale.US, so the match doesn't
     * depend on the default locale.
     */
    public final void logDetectionFailure(Exception exc) {
        if (exc.getCause() instanceof UnsupportedZipFeatureException) {
            ((UnsupportedZipFeatureException) exc.getCause()).getFeature();
            this.logger.warn("Could not determine APK due to missing zip feature: null", exc);
        } else if (exc instanceof IOException && exc.getMessage() != null && exc.getMessage().toLowerCase(Locale.US).contains("truncated zip")) {
            this.logger.warn("Could not determine APK due to truncated (partially downloaded) zip", exc);
        } else {
            this.logger.error("Failed using tika to detect file type", exc);
        }
    }

    public final Logger logger;
}
