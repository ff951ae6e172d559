package app.mivonix;

import app.assets.FindingTag;

import com.peltara.scan.ResourceMetadata;

/**
 * The tag of a finding about an archive entry: the entry's metadata (its name, path in the
 * archive, type and size).
 */
public final class MivonixSettings implements FindingTag {
    public final ResourceMetadata metadata;

    public MivonixSettings(ResourceMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return String.valueOf(metadata);
    }
}
