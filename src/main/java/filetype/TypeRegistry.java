package filetype;

import java.util.ArrayList;
import mediatype.TypeHierarchy;
import org.apache.tika.mime.MimeTypes;

/**
 * The media types the scanner knows (a Tika type registry, with the magic and name patterns of
 * each type), their hierarchy, and a detector over all of them.
 */
public final class TypeRegistry {
    public static TypeRegistry defaultRegistry;

    public final MimeTypes types;
    public final TypeHierarchy hierarchy;
    public final TypeDetector detector;

    public TypeRegistry(MimeTypes types) {
        this.types = types;
        this.hierarchy = new TypeHierarchy(types.getMediaTypeRegistry());
        // An empty list of types lets the detector answer any type of the registry.
        this.detector = new FileTypeDetector(this, new ArrayList());
    }

    /**
     * The registry of the types that Tika ships, made on first use; callers hold the class lock.
     */
    public static TypeRegistry getDefault() {
        if (defaultRegistry == null) {
            defaultRegistry = new TypeRegistry(MimeTypes.getDefaultMimeTypes());
        }
        return defaultRegistry;
    }
}
