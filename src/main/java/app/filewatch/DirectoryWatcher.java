/*
 * Keeps one file observer per configured watch directory and rebuilds that set when the stored
 * list of directories changes. start reads the directories from the scan data store, creates and
 * starts the observers, and registers a content observer on the directory-watch URI. stop stops
 * and drops the observers and unregisters. Each observer reports completed writes through the
 * shared listener, which points back here for the scanner and the lastSeen map. The content
 * observer runs on the main looper and, while watching is true, calls stop then start so list
 * edits apply without a restart.
 */
package app.filewatch;

import android.content.Context;
import android.database.ContentObserver;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.contentprovider.ScanContentProvider;
import com.telteno.ufo.contentprovider.ScanDataManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DirectoryWatcher {
    public final ScanServiceImpl scanner;
    public final WeakReference<Context> context;
    /**
     * Maps absolute file paths to the time they were first queued for a scan. Entries are only
     * ever added, so a path queued once is skipped afterwards, even across restarts.
     */
    public final HashMap<String, Long> lastSeen = new HashMap<>();
    /**
     * Set membership relies on FileWatcher equality by path, so a directory listed twice yields a
     * single observer.
     */
    public final HashSet<FileWatcher> watchers = new HashSet<>();
    public boolean watching = false;

    // This is to listen for changes in the list of file watch directories
    public final ContentObserver observer;
    public final WatcherListener listener;

    public DirectoryWatcher(ScanServiceImpl scanner, Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        listener = new WatcherListener();
        listener.watcher = this;
        observer = new ContentObserver(handler) {
            @Override
            public final void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (watching) {
                    stop();
                    start();
                }
            }
        };
        this.scanner = scanner;
        // Only the application context is held, and weakly. If it has been collected, start skips
        // loading directories and registering, and stop skips unregistering.
        this.context = new WeakReference<>(context.getApplicationContext());
    }

    public final void start() {
        Context c = this.context.get();
        if (c != null) {
            ScanDataManager sd = ScanDataManager.getInstance(c);
            ArrayList<String> watchDirectories = sd.getDirectoryWatches();
            for (String directory : watchDirectories) {
                // Listening only for CLOSE_WRITE means a file is reported once its writer closes
                // it, not on every partial write.
                FileWatcher created = new FileWatcher(directory, FileObserver.CLOSE_WRITE);
                // path is set after construction, and onEvent, equals and hashCode all read it, so
                // it must be assigned before the watcher is added to the set.
                created.path = directory;
                created.listener = listener;
                watchers.add(created);
            }
            c.getContentResolver().registerContentObserver(
                    ScanContentProvider.getDirectoryWatchUri(c), true, observer);

        }
        // This runs even when the context is gone, starting whatever observers are already in the
        // set.
        for (FileWatcher w : watchers)
            w.startWatching();
        watching = true;
    }

    public final void stop() {
        for (FileWatcher w : watchers)
            w.stopWatching();
        // The set is emptied so the next start builds fresh observers. Otherwise the stopped ones,
        // being equal by path, would block the new ones from being added.
        watchers.clear();
        Context c = this.context.get();
        if (c != null) {
            c.getContentResolver().unregisterContentObserver(observer);
        }
        watching = false;
    }
}
