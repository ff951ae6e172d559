/*
 * Works out a content type for a stream or file, then hands it to the base class's detect to build
 * the DetectionResult. A type passed in by the caller is used as is, unless it is null or
 * DetectorDefaults.DEFAULT_TYPE. In that case the stream is wrapped with f_2.a and passed to the
 * ConfiguredDetector, which the constructor builds from the names of the enabled types. The file
 * entry points also allow a second pass through FallbackDetector. That pass runs only when the
 * first result equals e_2.m, and its result is kept unless it is e_2.j. Exceptions thrown inside
 * either pass are logged and never reach the caller.
 */
package com.peltara.filetype;

import com.peltara.app.io.IoUtils;
import com.peltara.assessment.AbstractDetector;
import com.peltara.assessment.DetectionResult;
import com.peltara.detection.DetectorDefaults;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.mimetype.ConfiguredDetector;
import com.peltara.mimetype.FallbackDetector;
import com.peltara.mimetype.MimeTypeDetector;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import m.a.a.c.f_2;
import m.a.a.d.g_2;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.tika.mime.e_2;
import org.apache.tika.mime.i_2;

public class FileTypeDetector extends AbstractDetector implements MimeTypeDetector {
    private final Logger log = LoggerFactory.getLogger(FileTypeDetector.class);

    /**
     * Assigned only when the ConfiguredDetector constructor succeeds. If it fails, the error is
     * logged and this stays null.
     */
    private ConfiguredDetector detector = null;
    private final i_2 mimeTypes;
    private final FallbackDetector fallbackDetector;

    public FileTypeDetector(i_2 mimeTypes, List<e_2> enabledMimeTypes) {
        this.mimeTypes = mimeTypes;
        fallbackDetector = new FallbackDetector();

        try {
            if (false) {
                throw (org.apache.tika.mime.h_2) null;
            }
            this.detector = new ConfiguredDetector(mimeTypes, toMimeTypeNames(enabledMimeTypes));
        } catch (org.apache.tika.mime.h_2 e) {
            log.error("Invalid MIME types", e);
        }
    }

    /**
     * Converts each entry with toString, keeping the list order, because ConfiguredDetector takes
     * names rather than the objects themselves.
     */
    private List<String> toMimeTypeNames(List<e_2> enabledMimeTypes) {
        ArrayList<String> mimeTypeNames = new ArrayList<String>(enabledMimeTypes.size());
        for (e_2 mimeType : enabledMimeTypes) {
            mimeTypeNames.add(mimeType.toString());
        }

        return mimeTypeNames;
    }

    @Override
    public DetectionResult detect(InputStream stream, String name, int size, e_2 defaultType) {
        // Fallback is off here, so callers of the stream API get only the configured detector's
        // answer or their own default.
        return detectInternal(stream, name, size, defaultType, false);
    }

    private DetectionResult detectInternal(InputStream stream, String name, int size,
                                           e_2 defaultType,
                                           boolean applyFallbackDetection) {
        f_2 inputStream = null;
        e_2 mimeType = defaultType;

        // A concrete caller-supplied type skips the configured detector entirely. Only a missing
        // type or the placeholder default triggers content sniffing.
        if (mimeType == null || DetectorDefaults.DEFAULT_TYPE.equals(mimeType)) {
        	inputStream = f_2.a(stream);
        	mimeType = detectWithConfig(inputStream);
        }

        if (applyFallbackDetection && mimeType.equals(e_2.m)) {
            // Reuses the wrapper from the first pass when there was one, so the stream is wrapped
            // at most once.
            e_2 fallbackMimeType = detectWithFallback(inputStream == null ? f_2.a(stream) : inputStream);

            // e_2.j is what detectWithFallback returns when it throws, so a failed fallback keeps
            // the configured result.
            if (fallbackMimeType != e_2.j) {
                mimeType = fallbackMimeType;
            }
        }

        // The original stream, not the wrapper, is passed on together with the chosen type.
        return super.detect(stream, name, size, mimeType);
    }

    public DetectionResult detectFile(String filename) throws IOException {
        File file = new File(filename);
        // Both checks run before anything is opened, so a missing path or a directory gives a
        // descriptive IOException rather than a failure inside detection.
        if (!file.exists()) {
            throw new IOException("Attempting to type a file that doesn't exist: " + filename);
        }
        if (!file.isFile()) {
            throw new IOException("Attempting to type a non-regular file: " + filename);
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            BufferedInputStream stream = new BufferedInputStream(fis);

            return detectInternal(stream, filename, (int) file.length(), DetectorDefaults.DEFAULT_TYPE, true);
        } finally {
            // Closing the underlying FileInputStream releases the descriptor. The buffering
            // wrapper holds no resource of its own.
            IoUtils.closeQuietly(new Closeable[]{fis});
        }
    }

    /**
     * No existence check here, so a missing file surfaces as FileNotFoundException from the
     * FileInputStream constructor. The unbuffered stream is passed straight through, and fallback
     * is enabled.
     */
    public DetectionResult detectFileAs(String filename, e_2 defaultType) throws FileNotFoundException {
        FileInputStream fis = null;
        try {
            final File file = new File(filename);
            fis = new FileInputStream(file);

            return detectInternal(fis, filename, (int) file.length(), defaultType, true);
        } finally {
            IoUtils.closeQuietly(new Closeable[]{fis});
        }
    }

    private boolean isUnsupportedZip(Exception e) {
        // Checks the cause, not the exception itself, so it matches only when the zip feature
        // error arrives wrapped one level deep.
        return e.getCause() instanceof org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
    }

    private boolean isTruncatedZip(Exception e) {
        // Lowercasing with Locale.US keeps the match stable under locales with unusual case rules.
        return e instanceof IOException && e.getMessage() != null
                && e.getMessage().toLowerCase(Locale.US).contains("truncated zip");
    }

    private void handleDetectionError(Exception e) {
        // The unsupported-zip check comes first, and its cast is valid only because that check has
        // already confirmed the cause's type. Both zip cases log at warn, and everything else logs
        // at error.
        if (isUnsupportedZip(e)) {
            UnsupportedZipFeatureException ffe = (UnsupportedZipFeatureException) e.getCause();

            log.warn("Could not determine APK due to missing zip feature: " + ffe.getFeature(), e);
        }
        else if (isTruncatedZip(e)) {
            log.warn("Could not determine APK due to truncated (partially downloaded) zip", e);
        }
        else {
            log.error("Failed using tika to detect file type", e);
        }
    }
    
    private e_2 detectWithConfig(f_2 inputStream) {
    	// Starts from e_2.j, so any exception during detection leaves that value as the result.
    	e_2 mimeType = e_2.j;

        try {
            mimeType = detector.detect(inputStream, new g_2());
        } catch (Exception e) {
            handleDetectionError(e);
        }

        return mimeType;
    }
    
    private e_2 detectWithFallback(f_2 inputStream) {
    	// Same pattern as detectWithConfig: e_2.j on failure, which detectInternal relies on to
    	// reject the fallback's answer.
    	e_2 mimeType = e_2.j;

        try {
            mimeType = fallbackDetector.detect(inputStream, new g_2());
        } catch (Exception e) {
            handleDetectionError(e);
        }

        return mimeType;
    }

    @Override
    public org.apache.tika.mime.f_2 getMimeTypes() {
        return mimeTypes.a();
    }

}
