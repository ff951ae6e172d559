/*
 * Base asset that keeps a URI, a tag set, an optional parent and a metadata object created at
 * construction. Because the constructor assigns cache, getMetadata returns a non-null value unless
 * the field is later replaced. toString substitutes fixed text when the URI is null.
 */
package app.assets;

import java.io.Closeable;
import java.util.HashSet;

import com.peltara.scan.ResourceMetadata;

public class AbstractAsset implements Asset, Closeable {
    public final String uri;
    public final HashSet tags = new HashSet();
    public Asset parent;
    public ResourceMetadata cache;
    
    public AbstractAsset(final String uri) {
        this.uri = uri;
        // The resource metadata case (13) of the merged metadata holder.
        this.cache = new ResourceMetadata();
    }

    @Override
    public final ResourceMetadata getMetadata() {
        return this.cache;
    }
    
    @Override
    public String getUri() {
        return this.uri;
    }
    
    @Override
    public final Asset getParent() {
        return this.parent;
    }

    @Override
    public final HashSet getSeen() {
        // The live set is returned rather than a copy, so anything a caller adds stays on this
        // asset.
        return this.tags;
    }

    /**
     * Does nothing here; StreamAsset overrides it to drop its buffer.
     */
    @Override
    public void close() {
    }
    
    @Override
    public String toString() {
        return uri == null ? "(no URI)" : uri;
    }
}
