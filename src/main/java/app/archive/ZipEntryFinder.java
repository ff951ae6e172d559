package app.archive;


import com.peltara.scan.file.zip.ZipFileInputStream;
import com.peltara.utils.NoSuchEntryException;

import java.io.EOFException;
import java.io.IOException;

import org.apache.commons.compress.archivers.ArchiveEntry;

/** Advances a zip stream to the entry with the given name. */
public final class ZipEntryFinder {
    /**
     * Consumes entries until a name equals requestedEntry exactly, leaving the stream at that
     * entry. Skipped entries cannot be revisited. Reaching the end of the archive throws
     * NoSuchEntryException.
     */
    public static void requireEntry(ZipFileInputStream input, String requestedEntry) throws IOException {
        try {
            for (;;) {
                ArchiveEntry next = input.getNextEntry();
                if (next == null) break;
                if (next.getName().equals(requestedEntry)) return;
            }
        } catch (EOFException e) {
            // a truncated archive counts as a missing entry
        }
        throw new NoSuchEntryException("Missing entry: " + requestedEntry);
    }
}
