package detection;

import filetype.FileType;
import filetype.TypeRegistry;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypeException;

/**
 * Types content by its leading bytes with the registry's magic patterns, answering only the
 * listed types: a detected type that is not listed answers as its nearest listed supertype, else
 * as unknown. With no list it answers any type of the registry.
 */
public final class MagicDetector {
    public final TypeRegistry registry;
    public final List<MediaType> types;

    /**
     * Each listed type must be one that the registry knows.
     */
    public MagicDetector(TypeRegistry registry, List<MediaType> types) throws MimeTypeException {
        this.registry = registry;
        this.types = new ArrayList<>(types);
        for (MediaType type : this.types) {
            registry.types.getRegisteredMimeType(type.toString());
        }
    }

    public FileType detect(TikaInputStream stream) throws IOException {
        MediaType type = registry.types.detect(stream, new Metadata());
        if (types.isEmpty()) {
            return new FileType(type);
        }
        while (type != null) {
            if (types.contains(type)) {
                return new FileType(type);
            }
            type = registry.hierarchy.getSupertype(type);
        }
        return FileType.UNKNOWN;
    }
}
