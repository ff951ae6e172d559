package app.assets;

import com.peltara.scan.ResourceMetadata;

/**
 * Implementations record every name they are given, so a name that repeats returns true.
 */
public interface DuplicateDetector {
    /**
     * Checks whether an entry with this name was already seen.
     *
     * @param entryName           Name of the entry
     * @param propertiesContainer Metadata holder to attach
     * @return True if the entry name was already processed
     */
    boolean isDuplicate(String entryName, ResourceMetadata propertiesContainer);
}
