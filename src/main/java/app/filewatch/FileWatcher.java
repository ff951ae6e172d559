/*
 * A FileObserver for one directory that turns a completed write into a single-file scan request.
 * onEvent requires the file to be non-empty, recognised as an app package or known sample, and
 * neither hidden nor a partial browser download. It then records the path in the owning
 * DirectoryWatcher's lastSeen map and asks that watcher's scanner to start the scan. Equality and
 * hashing use only the directory path.
 */
package app.filewatch;

import android.os.FileObserver;

import com.telteno.ufo.ScanServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import app.scan.FileTypeChecker;
import app.scan.LogUtil;

public final class FileWatcher extends FileObserver {
    public String path;
    public WatcherListener listener;
    public FileWatcher(String path, int mask) {
        super(path, mask);
    }

    @Override
    public final void onEvent(int event, String path) {
        // The event path is relative to the watched directory and can be null; the null check
        // below rejects that case before the file is used.
        File file = new File(this.path + "/" + path);
        WatcherListener listener = this.listener;
        if (listener != null && path != null && file.length() > 0L) {

            // Both content checks run before the name filters below, so a hidden or partial file
            // is still inspected before being skipped.
            boolean install = FileTypeChecker.hasAndroidManifest(file) || FileTypeChecker.isKnownSample(file);

            if (file.getName().startsWith(".") || file.getName().endsWith("crdownload") || !install)
                return;

            File created = new File(this.path, path); // This is the added file/directory
            String fileToScan = created.getAbsolutePath();

            WatcherListener watcherListener = (WatcherListener) listener;
            HashMap<String, Long> History = watcherListener.watcher.lastSeen;
            // Files already queued by any observer of the same DirectoryWatcher are skipped, since
            // each later rewrite closes the file again and fires another event.
            if (History.containsKey(fileToScan))
                return;

            History.put(fileToScan, System.currentTimeMillis());

            ScanServiceImpl scanner = watcherListener.watcher.scanner;

            LogUtil.log("Automatic start SingleFile scan");
            // 9: single-file scan
            scanner.fullScanner.startScan(
                    9,
                    fileToScan, true, true, false, scanner.scanOptions, null);
        }
    }

    @Override
    public final String toString() {
        return "FilesObserverImplementation[path='" + this.path + "']";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileWatcher that = (FileWatcher) o;
        // This throws NullPointerException if path was never assigned.
        return this.path.equals(that.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.path);
    }
}
