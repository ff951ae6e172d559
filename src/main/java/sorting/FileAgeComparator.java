package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest file first, by last modification time.
 */
public final class FileAgeComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
