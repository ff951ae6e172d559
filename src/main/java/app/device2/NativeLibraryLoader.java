/*
 * Loads a native library by absolute path. The first attempt uses the app's data directory plus a
 * relative path from the caller. On UnsatisfiedLinkError, the library for the device's first
 * supported ABI is extracted from the installed APK into the app's private lib directory, and that
 * copy is loaded. The data directory comes from PackageInfo when it can be read, and otherwise
 * from the parent of the files directory. Extraction failures are only logged; the second
 * System.load always runs, so its UnsatisfiedLinkError reaches the caller.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import app.common.Clock;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Loads a native library from the app's data directory and, if that fails, unpacks it
 * from the APK into the app's lib directory and loads it from there.
 */
public final class NativeLibraryLoader {
    public static final Logger logger;
    public final Context context;
    public final Clock libHelper = new Clock();

    static {
        logger = LoggerFactory.getLogger(NativeLibraryLoader.class.getName());
    }

    public NativeLibraryLoader(Context context) {
        this.context = context;
    }

    @SuppressLint({"UnsafeDynamicallyLoadedCode"})
    public final void loadLibrary(String libraryName, String relativePath) {
        Logger logger2 = logger;
        Context helperContext = new PackageHelper(this.context).context;
        String packageName = helperContext.getPackageName();
        PackageManager packageManager = helperContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_PERMISSIONS | GET_SIGNATURES
            packageInfo = packageManager.getPackageInfo(packageName, 4160);
        } catch (Exception e) {
            // Any exception from the first query triggers a retry with fewer flags, not only
            // NameNotFoundException. If the retry also fails, packageInfo becomes null.
            try {
                // GET_PERMISSIONS
                packageInfo = packageManager.getPackageInfo(packageName, 4096);
            } catch (PackageManager.NameNotFoundException e1) {
                PackageHelper.logger.error("failed to getPackageInfo with:", e1);
                packageInfo = null;
            }
        }
        // With dataDir D and relativePath "/lib/libx.so", the first attempt loads "D/lib/libx.so".
        // The relative path therefore has to carry its own leading separator.
        String dataDir = packageInfo == null ? helperContext.getFilesDir().getParentFile().getPath() : packageInfo.applicationInfo.dataDir;
        try {
            String libraryPath = dataDir + relativePath;
            logger2.getClass();
            this.libHelper.getClass();
            System.load(libraryPath);
        } catch (UnsatisfiedLinkError e2) {
            logger.error(String.format("%s Failed to loadLibrary library from %s", "NativeLibraryLoaderHelper", dataDir), e2);
            try {
                Context context = this.context;
                ApplicationInfo appInfo = context.getApplicationInfo();
                Logger log = logger;
                ZipFile zipFile = new ZipFile(new File(appInfo.sourceDir), 1);
                // Files in the private lib directory whose names contain libraryName are deleted
                // first, so the createNewFile call below can succeed. A failed delete is only
                // logged.
                for (File file : context.getDir("lib", 0).listFiles()) {
                    if (file.getName().contains(libraryName) && !file.delete()) {
                        log.error("{}: Failed to remove {}", "NativeLibraryLoaderHelper", file.getAbsolutePath());
                    }
                }
                // Only the first supported ABI is tried. For library "foo" on an arm64-v8a device
                // the entry is "lib/arm64-v8a/libfoo.so".
                String entryName = "lib/" + Build.SUPPORTED_ABIS[0] + "/" + System.mapLibraryName(libraryName);
                ZipEntry entry = zipFile.getEntry(entryName);
                if (entry == null) {
                    log.error("{}: sourceDir={} doesn't have file {}", "NativeLibraryLoaderHelper", appInfo.sourceDir, entryName);
                    zipFile.close();
                } else {
                    File libraryFile = new File(this.context.getDir("lib", 0), System.mapLibraryName(libraryName));
                    try {
                        // A file that already exists makes createNewFile return false, which is
                        // turned into an IOException and handled as a failed extraction.
                        if (!libraryFile.createNewFile()) {
                            throw new IOException();
                        }
                        log.info("{}: Extracting native library {} into {}", "NativeLibraryLoaderHelper", libraryName, libraryFile.getAbsolutePath());
                        try (InputStream input = zipFile.getInputStream(entry);
                                FileOutputStream output = new FileOutputStream(libraryFile)) {
                            IOUtils.copy(input, output);
                        }
                    } catch (IOException e4) {
                        // A partly written copy is removed before the exception is rethrown. The
                        // outer catch then logs the failure.
                        if (libraryFile.exists() && !libraryFile.delete()) {
                            log.error("{}: Failed to delete {}", "NativeLibraryLoaderHelper", libraryFile.getAbsolutePath());
                        }
                        zipFile.close();
                        throw e4;
                    }
                    zipFile.close();
                    log.info("{}: Unpacked native library to {}", "NativeLibraryLoaderHelper", libraryFile.getAbsolutePath());
                }
            } catch (IOException e) {
                logger.error("{}: Failed to unpack native library {}", "NativeLibraryLoaderHelper", libraryName);
            }
            // The target path is rebuilt here, so this load runs whether or not extraction
            // succeeded.
            String absolutePath = new File(this.context.getDir("lib", 0), System.mapLibraryName(libraryName)).getAbsolutePath();
            logger2.getClass();
            this.libHelper.getClass();
            System.load(absolutePath);
        }
    }
}
