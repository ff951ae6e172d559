/*
 * Wraps an insertion-ordered string map as a MetadataProvider value whose equality and hashing
 * depend only on that map.
 */
package app.sytara;

import java.util.LinkedHashMap;

public final class SytaraMetadata extends MetadataProvider {
    
    public final LinkedHashMap<String, String> metadataMap;
    
    /**
     * The map is stored as given, without a copy, so later changes by the caller show up in
     * getMetadata(), equals() and hashCode().
     */
    public SytaraMetadata(final LinkedHashMap metadataMap) {
        this.metadataMap = metadataMap;
    }
    
    @Override
    public final LinkedHashMap<String, String> getMetadata() {
        return this.metadataMap;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        // Any MetadataProvider with an equal map counts as equal, not only SytaraMetadata
        // instances.
        return obj == this || (obj instanceof MetadataProvider && this.metadataMap.equals(((MetadataProvider)obj).getMetadata()));
    }
    
    @Override
    public final int hashCode() {
        // Equal maps produce equal hashes, which matches equals for any two SytaraMetadata
        // instances.
        return 1000003 ^ this.metadataMap.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SytaraMetadata{metaDataMap=");
        sb.append(this.metadataMap);
        sb.append("}");
        return sb.toString();
    }
}
