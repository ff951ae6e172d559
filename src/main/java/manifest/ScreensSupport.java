/*
 * Reads screen-support attributes from the current manifest element without creating an object or
 * returning a result. resizeable, smallScreens and normalScreens default to true when absent. The
 * large, xlarge and anyDensity flags stay Optional with no default, and the three dp limits are
 * read as strings.
 */
package manifest;

import java.util.Optional;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

public final class ScreensSupport {
    public static void parse(ManifestReader manifestReader) {
        boolean resizeable = manifestReader.getBoolean(AttributeName.RESIZEABLE).orElse(true);
        boolean smallScreens = manifestReader.getBoolean(AttributeName.SMALL_SCREENS).orElse(true);
        boolean normalScreens = manifestReader.getBoolean(AttributeName.NORMAL_SCREENS).orElse(true);
        Optional<Boolean> largeScreens = manifestReader.getBoolean(AttributeName.LARGE_SCREENS);
        Optional<Boolean> xlargeScreens = manifestReader.getBoolean(AttributeName.XLARGE_SCREENS);
        Optional<Boolean> anyDensity = manifestReader.getBoolean(AttributeName.ANY_DENSITY);
        Optional<String> requiresSmallestWidthDp = manifestReader.getString(AttributeName.REQUIRES_SMALLEST_WIDTH_DP);
        Optional<String> compatibleWidthLimitDp = manifestReader.getString(AttributeName.COMPATIBLE_WIDTH_LIMIT_DP);
        Optional<String> largestWidthLimitDp = manifestReader.getString(AttributeName.LARGEST_WIDTH_LIMIT_DP);
    }
}
