/*
 * Callbacks that receive each directory or file a walk visits, plus the walker's filter set, which
 * may be null.
 */
package app.mounts;

import app.watch.MonitorRule;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public interface ScanListener {
    void onDirectory(final File directory, final Set<MonitorRule> rules) throws IOException;

    void onFile(final File file, final Set<MonitorRule> rules) throws IOException;
}
