package documents;

/**
 * Keeps the parent passed at construction. Subclasses query name, type and children on every call.
 */
public abstract class DocumentFile {
    private final DocumentFile parent;

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract boolean delete();

    public abstract DocumentFile[] listFiles();

    public DocumentFile(DocumentFile parentFile) {
        parent = parentFile;
    }

}
