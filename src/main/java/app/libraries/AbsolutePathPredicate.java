/*
 * Selects memory-map entries whose path is absolute, not already listed in the scan task's uris,
 * and whose resolved file type is in LibraryScanTask.IGNORED_SOURCES; the task supplies both the
 * known set and the resolver.
 */
package app.libraries;

import java.io.File;

import org.apache.commons.collections4.Predicate;

import app.libraries.ProcessSnapshot.MemoryMapEntry;
import files.FileType;

public final class AbsolutePathPredicate implements Predicate<MemoryMapEntry> {
    public final LibraryScanTask config;

    public AbsolutePathPredicate(LibraryScanTask config) {
        this.config = config;
    }

    @Override // org.apache.commons.collections4.Predicate
    public final boolean evaluate(MemoryMapEntry object) {
        boolean result = false;
        if (object != null) {
            String path = object.path;
            // Null entries, empty or relative paths and already known paths all yield false
            // without calling the resolver.
            if (path != null && path.startsWith(File.separator) && !this.config.uris.contains(path)) {
                FileType fileType = this.config.resourceResolver.getFileType(path);
                if (LibraryScanTask.IGNORED_SOURCES.contains(fileType)) {
                    result = true;
                }
            }
        }
        return result;
    }
}
