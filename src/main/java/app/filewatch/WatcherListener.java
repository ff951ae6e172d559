/*
 * Back-reference from file observers to the DirectoryWatcher whose scanner and lastSeen map they
 * use.
 */
package app.filewatch;

public final class WatcherListener {
    public DirectoryWatcher watcher;
}
