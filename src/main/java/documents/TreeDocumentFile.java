package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A document reached through a tree URI. Children share this context and take this node as their
 * parent.
 */
public final class TreeDocumentFile extends DocumentFile {
    public final Context context;
    public final Uri uri;

    public TreeDocumentFile(DocumentFile parentFile, Context context, Uri uri) {
        super(parentFile);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final String getName() {
        return DocumentQueries.queryString(context, uri, Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public final boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(DocumentQueries.queryString(context, uri, Document.COLUMN_MIME_TYPE));
    }

    @Override
    public final DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        // The document ID is read from uri itself. For a child built by listFiles, this lists that
        // child's own children within the same tree.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract
                .getDocumentId(uri));
        Cursor c = null;
        List<Uri> result = new ArrayList<>();
        try {
            c = resolver.query(childrenUri, new String[] {
                    Document.COLUMN_DOCUMENT_ID
            }, null, null, null);

            // A null cursor throws NullPointerException here. It is caught below and yields an
            // empty array.
            while (c.moveToNext()) {
                String documentId = c.getString(0);
                result.add(DocumentsContract.buildDocumentUriUsingTree(uri, documentId));
            }
        } catch (Exception e) {
            // Failures are only logged. Any rows read before the failure are still turned into
            // children.
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }

        // Example: a query returning three document IDs yields an array of three TreeDocumentFile
        // children, each with this as parent.
        Uri[] uris = result.toArray(new Uri[result.size()]);

        DocumentFile[] documentFiles = new DocumentFile[uris.length];
        for (int i = 0; i < uris.length; i++) {
            documentFiles[i] = new TreeDocumentFile(this, context, uris[i]);
        }

        return documentFiles;
    }

    @Override
    public final boolean delete() {
        try {
            ContentResolver resolver = context.getContentResolver();
            return DocumentsContract.deleteDocument(resolver, uri);
        } catch (Exception e) {
            // Any exception, including a missing provider or a denied permission, is reported as
            // false.
            return false;
        }
    }
}
