package app.assets;

import ru.MetadataHolder;

import java.util.HashSet;

public interface Asset {
    String getUri();

    Asset getParent();

    /**
     * Get the resource meta data for this asset.
     *
     * @return Meta data for this asset.
     */
    MetadataHolder getMetadata();

    /**
     * This is a raw HashSet, so callers must cast its elements themselves.
     */
    HashSet getSeen();
}
