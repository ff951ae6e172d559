package detection;

import filetype.TypeDetector;

/**
 * A scan that brings its own type detector, which the archive walker then uses for the entries.
 */
public interface DetectorProvider {
    TypeDetector detector();
}
