package app.scan2;

import app.archive.StreamUtils;

import app.device2.LogSanitizer;

import com.peltara.scan.file.zip.ZipReader;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.zip.ZipException;

import org.apache.commons.io.FilenameUtils;

/**
 * Checks APK files on disk for a root classes.dex entry or a neighbouring odex file.
 */
public final class ApkInspector {

    public static final Logger LOGGER = LoggerFactory.getLogger(ApkInspector.class.getName());
    public final LogSanitizer pathFormatter;

    public ApkInspector(LogSanitizer pathFormatter) {
        this.pathFormatter = pathFormatter;
    }

    /**
     * Determines if the application represented by the given APK file contains a
     * classes.dex file at its root. Uses normalization when looking for classes.dex.
     *
     * @param pathToApk path to the application's APK file
     * @return boolean value indicating whether or not this app has a classes.dex
     */
    public boolean hasClassesDex(String pathToApk) {
        File apkFile = new File(pathToApk);
        // Missing or unreadable files return false with a warning rather than throwing.
        if (!apkFile.exists()) {
            LOGGER.warn("[isClassesDex] APK does not exist: {}", pathFormatter.sanitizePath(apkFile));
            return false;
        }
        if (!apkFile.canRead()) {
            LOGGER.warn("[isClassesDex] APK is unreadable: {}", pathFormatter.sanitizePath(apkFile));
            return false;
        }

        // Declared outside the try so finally can close it. It is still null there if the
        // constructor threw.
        ZipReader zipReader = null;
        try {
            zipReader = new ZipReader(apkFile);
            ZipReader.ZipEntry2 zipEntry;
            while ((zipEntry = zipReader.nextEntry()) != null) {
                // NFC normalization makes a decomposed Unicode entry name compare equal to its
                // composed form.
                String normalizedZipEntryName = Normalizer.normalize(zipEntry.name, Normalizer.Form.NFC);
                //Note that for the check to be true, "classes.dex" must be the name of the ZipEntry at the
                // root level with no parent directories.
                if ("classes.dex".equals(normalizedZipEntryName)) {
                    // Stops at the first match without reading later entries.
                    return true;
                }
            }
        } catch (ZipException e) {
            // Must be caught before IOException, its superclass, or Java rejects this clause as
            // unreachable.
            LOGGER.warn("[isClassesDex]Failed to read zip file, entry names contain .. or start with /" +
                    pathFormatter.sanitizePath(apkFile), e);
        } catch (IOException e) {
            LOGGER.warn("[isClassesDex] Failed to read zip file: " +
                    pathFormatter.sanitizePath(apkFile), e);
        } finally {
            StreamUtils.closeQuietly(zipReader);
        }

        // Reached both when no entry matches and when reading failed, so callers cannot tell the
        // two apart.
        return false;
    }

    /**
     * Checks if an odex file lies next to the application apk file
     *
     * @param pathToApk path to the application apk file
     * @return true if an odex file with the apk's base name exists in the apk's directory
     */
    public boolean hasOdex(String pathToApk) {
        // Only existence is checked here, not readability.
        File apkFile = new File(pathToApk);
        if (!apkFile.exists()) {
            final String fileName = pathFormatter.sanitizePath(apkFile);
            LOGGER.warn("[isOdex] Aborting search for ODEX. APK does not exist: {}", fileName);
            return false;
        }

        // Example: for /data/app/foo.apk this looks for foo.odex in /data/app. A path with no
        // parent is resolved against the working directory.
        final String apkFilename = FilenameUtils.getBaseName(apkFile.getName()) + ".odex";
        File file1 = new File(apkFile.getParentFile(), apkFilename);
        return file1.exists();
    }
}
