package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

/**
 * context and uri are public, non-final and not set by the constructor. Assign both before calling
 * getName, isDirectory or delete.
 */
public final class SingleDocumentFile extends DocumentFile {
    public Context context;
    public Uri uri;

    public SingleDocumentFile(DocumentFile parentFile) {
        super(parentFile);
    }

    @Override
    public final String getName() {
        return DocumentQueries.queryString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public final boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(DocumentQueries.queryString(context, uri, Document.COLUMN_MIME_TYPE));
    }

    @Override
    public final DocumentFile[] listFiles() {
        // Always throws. Only TreeDocumentFile can list children.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean delete() {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Any exception from the provider is reported as false instead of propagating.
            return DocumentsContract.deleteDocument(resolver, uri);
        } catch (Exception e) {
            return false;
        }
    }
}
