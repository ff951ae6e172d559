package detection;

import filetype.FileType;
import java.io.IOException;
import java.util.zip.ZipFile;
import mimetype.MimeTypes;
import org.apache.tika.io.TikaInputStream;

/**
 * Narrows a zip archive to the kind of archive its entries make it: an Android package when it
 * holds AndroidManifest.xml and classes.dex, a Java archive when it holds a JAR manifest; else
 * unknown.
 */
public final class ZipTypeDetector {
    public static FileType detect(TikaInputStream stream) throws IOException {
        try (ZipFile zip = new ZipFile(stream.getFile())) {
            if (zip.getEntry("AndroidManifest.xml") != null && zip.getEntry("classes.dex") != null) {
                return MimeTypes.ANDROID_PACKAGE;
            }
            if (zip.getEntry("META-INF/MANIFEST.MF") != null) {
                return MimeTypes.JAVA_ARCHIVE;
            }
            return FileType.UNKNOWN;
        }
    }
}
