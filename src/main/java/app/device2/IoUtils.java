/*
 * Both helpers return at once on null and catch only IOException, which is logged as a warning
 * through PolicyFileExtractor's logger. Any other exception still reaches the caller.
 */
package app.device2;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Closing helpers for streams and archives whose close failure changes nothing for the caller.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            PolicyFileExtractor.logger.warn("Couldn't close " + closeable, e);
        }
    }

    /**
     * This separate ZipFile method lets the warning name the archive by its file name.
     */
    public static void closeZipQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException e) {
            PolicyFileExtractor.logger.warn("Couldn't close " + zipFile.getName(), e);
        }
    }
}
