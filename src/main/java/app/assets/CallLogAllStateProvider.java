package app.assets;

import java.util.ArrayList;

/**
 * The findings reported for one asset, in the order they were reported (the value type of
 * {@link AssetListMap}; {@link AssetFilter} builds a filtered copy).
 */
@SuppressWarnings("serial")
public final class CallLogAllStateProvider extends ArrayList<Finding> {
}
