/*
 * Copies the Policy.FLX entry out of an APK, read as a zip file, to a target file. It can skip the
 * copy when the file on disk is at least as new as the entry, and it stamps the entry's time onto
 * the written file. It also offers a lazily created shared instance, receiver registration that
 * adds the not-exported flag on Android 13 and later, and an airplane-mode query.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import strings.StringConcat;

/**
 * Extracts the Policy.FLX file from an APK and provides related system helpers.
 *
 */
public final class PolicyFileExtractor {

    public static final String POLICY_FLX_FILE_NAME = "Policy.FLX";

    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PolicyFileExtractor.class.getName());

    public static PolicyFileExtractor instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static PolicyFileExtractor getInstance() {
        if (instance == null) {
            instance = new PolicyFileExtractor();
        }
        return instance;
    }

    public static boolean extractPolicyFile(File apk, File policyFlxFile, boolean ifNewer) throws IOException {
        ZipFile zipFile = new ZipFile(apk);
        try {
            boolean foundPolicyFile = false;
            Enumeration<?> zipEntries = zipFile.entries();
            ZipEntry policyEntry = null;
            long updateTime = 0;
            long policyFileTime = 0;
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipEntries.nextElement();

                // Only the last path segment is compared, so the entry matches in any directory,
                // and the first match in enumeration order wins.
                String[] parts = entry.getName().split("/");
                String fileName = parts[parts.length - 1];

                if (fileName.equals(POLICY_FLX_FILE_NAME)) {
                    foundPolicyFile = true;
                    policyEntry = entry;
                    updateTime = entry.getTime();
                    // The disk time stays 0 when the target file does not exist yet.
                    if (policyFlxFile.exists()) {
                        policyFileTime = policyFlxFile.lastModified();
                    }
                    break;
                }
            }
            
            if (!foundPolicyFile) {
                throw new IOException(StringConcat.concat("Couldn't find " + POLICY_FLX_FILE_NAME + " within ", apk));
            }

            // ifNewer means only inflate and overwrite if the asset is newer than the one on disk
            if (ifNewer && updateTime != 0 && policyFlxFile.exists() && updateTime <= policyFileTime) {
                // Example: with ifNewer set, entry time 1000 and disk time 1000 return false
                // without writing, while entry time 2000 overwrites. An entry time of 0 never
                // skips.
                logger.info("aborting extraction as asset inside APK [time={}] is older than old file [time={}] on disk",
                        updateTime, policyFileTime);
                return false;
            }

            // Create path containing the path to Policy.FLX
            if (!policyFlxFile.getParentFile().exists() && !policyFlxFile.getParentFile().mkdirs()) {
                throw new FileNotFoundException(String.format("Couldn't create parent dirs for: %s", policyFlxFile));
            }

            InputStream is = zipFile.getInputStream(policyEntry);

            final int BUFFER = 8 * 1024;
            OutputStream os = new BufferedOutputStream(new FileOutputStream(policyFlxFile), BUFFER);
            try {
                byte[] buffer = new byte[BUFFER / 2];
                int length;
                while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                    os.write(buffer, 0, length);
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                os.close();
            }

            logger.info("extraction successful, asset inside APK [time={}], old file [time={}] on disk",
                    updateTime, policyFileTime);
            // set the lastModified to be same as the asset time
            if (updateTime != 0 && !policyFlxFile.setLastModified(updateTime)) {
                logger.error("Couldn't set last modified time");
            }
        } finally {
            IoUtils.closeZipQuietly(zipFile);
        }
        return true;
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "WrongConstant"})
    public final synchronized Intent registerReceiverCompat(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {

        // From API 33 the registration passes RECEIVER_NOT_EXPORTED by its raw value, so other
        // apps cannot deliver broadcasts to it. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final int RECEIVER_NOT_EXPORTED = 0x4; //android.content.Context.RECEIVER_NOT_EXPORTED
            return context.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            return context.registerReceiver(receiver, filter);
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    public static boolean isAirplaneModeOn(Context context) {
        // Any nonzero setting counts as on, and a missing setting reads as 0.
        final int airplaneMode = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);

        return airplaneMode != 0;
    }

}
