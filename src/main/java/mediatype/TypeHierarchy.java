package mediatype;

import filetype.FileType;
import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MediaTypeRegistry;

/**
 * Which file types specialize which, as the media type registry of a type registry says (an APK
 * is a kind of zip, for example).
 */
public final class TypeHierarchy {
    public final MediaTypeRegistry registry;

    public TypeHierarchy(MediaTypeRegistry registry) {
        this.registry = registry;
    }

    /** Whether type is a strict specialization of supertype. */
    public boolean isSubtypeOf(FileType type, FileType supertype) {
        return registry.isSpecializationOf(type.mediaType, supertype.mediaType);
    }

    /** The direct supertype of a media type, or null at the top. */
    public MediaType getSupertype(MediaType type) {
        return registry.getSupertype(type);
    }
}
