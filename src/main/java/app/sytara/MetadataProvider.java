package app.sytara;

import java.util.LinkedHashMap;

/**
 * Provides metadata to attach to sytara events
 *
 */
public abstract class MetadataProvider {

    /**
     * Collect all of the available metadata
     *
     * @return a map of metadata keys & values
     */
    public abstract LinkedHashMap<String, String> getMetadata();
}
