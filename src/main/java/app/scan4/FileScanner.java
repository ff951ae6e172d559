/*
 * Supplies files from a stack of pending entries, last pushed first, alongside a root directory
 * and a cancel flag.
 */
package app.scan4;

import java.io.File;
import java.util.Stack;

public final class FileScanner implements FileSource {
    public boolean cancelled;
    public File rootDir;
    public Stack<File> pendingFiles;
    public final String[] mimeTypes = new String[]{"application/vnd.android.package-archive", "application/octet-stream", "application/x-msdos-program", "text/plain", "application/zip"};
    public long startTime;

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final File nextFile() {
        // pendingFiles must be assigned before the first call; an empty stack yields null.
        if (this.pendingFiles.isEmpty()) {
            return null;
        }
        return (File) this.pendingFiles.pop();
    }
}
