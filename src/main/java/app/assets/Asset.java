package app.assets;

import com.peltara.scan.ResourceMetadata;

import java.util.HashSet;

public interface Asset {
    String getUri();

    Asset getParent();

    /**
     * Get the resource meta data for this asset.
     *
     * @return Meta data for this asset.
     */
    ResourceMetadata getMetadata();

    /**
     * This is a raw HashSet, so callers must cast its elements themselves.
     */
    HashSet getSeen();
}
