package com.peltara.scan;

import java.util.HashMap;

import com.peltara.TypeMismatchException;
import org.apache.commons.lang3.ClassUtils;

import filetype.FileType;
import mimetype.MimeTypes;

/**
 * The metadata of a scanned resource (name, size, root-relative path, media types), kept under the
 * keys "com.peltara.scan.ResourceMetadata.*" and "com.peltara.file.TikaContentType.*". This is the
 * resource-metadata case (kind 13) of the merged ru.MetadataHolder, which the assets create.
 */
public final class ResourceMetadata {
    public final HashMap<String, Object> payload = new HashMap<>();

    public ResourceMetadata() {
        // Both media types read as octet-stream until a detector sets them.
        payload.put("com.peltara.file.TikaContentType.globMediaType", MimeTypes.OCTET_STREAM);
        payload.put("com.peltara.file.TikaContentType.contentMediaType", MimeTypes.OCTET_STREAM);
    }

    public void putEntry(String key, Object value) {
        payload.put(key, value);
    }

    /**
     * The stored size; 0 when none is stored. A value that does not widen to a long is refused.
     */
    public long getSize() {
        Object size = payload.get("com.peltara.scan.ResourceMetadata.size");
        if (size == null) {
            return 0L;
        }
        if (!(size instanceof Number) || !ClassUtils.isAssignable(size.getClass(), long.class)) {
            throw new TypeMismatchException(size.getClass(), long.class);
        }
        return ((Number) size).longValue();
    }

    /**
     * The detected media type; octet-stream when none is stored, null when null was stored.
     */
    public FileType getContentMediaType() {
        String key = "com.peltara.file.TikaContentType.contentMediaType";
        return payload.containsKey(key) ? (FileType) payload.get(key) : MimeTypes.OCTET_STREAM;
    }
}
