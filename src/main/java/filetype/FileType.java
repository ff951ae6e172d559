package filetype;

import org.apache.tika.mime.MediaType;

/**
 * The media type of a scanned file or stream, as the scan policy lists the scannable types
 * ("application/vnd.android.package-archive", ...). Two file types are equal when their media
 * types are.
 */
public final class FileType {
    /**
     * A file that no detector could type more closely.
     */
    public static final FileType GENERIC = new FileType(MediaType.OCTET_STREAM);
    /**
     * What a detector answers when it can't tell the content: the same untyped octet stream.
     */
    public static final FileType UNKNOWN = GENERIC;
    public static final FileType ZIP = of("application/zip");

    public final MediaType mediaType;

    public FileType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The file type of a media type name that the program names itself; the name must be valid.
     */
    public static FileType of(String name) {
        FileType type = parse(name);
        if (type == null) {
            throw new IllegalArgumentException("Invalid media type: " + name);
        }
        return type;
    }

    /**
     * The file type of a media type name such as "application/zip", or null when the text is no
     * media type.
     */
    public static FileType parse(String text) {
        MediaType mediaType = MediaType.parse(text);
        return mediaType == null ? null : new FileType(mediaType);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FileType && mediaType.equals(((FileType) other).mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
