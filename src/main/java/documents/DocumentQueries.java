package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentQueries {

    /**
     * Returns the first row's value for one column. Returns null when there are no rows, when the
     * value is null, or when the query throws.
     */
    public static String queryString(Context context, Uri uri, String field) {
        ContentResolver resolver = context.getContentResolver();

        Cursor c = null;
        try {
            c = resolver.query(uri, new String[] {
                    field
            }, null, null, null);

            // A null cursor throws NullPointerException here. The catch below turns that into a
            // null return.
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            // Close failures are ignored unless they are RuntimeExceptions. Those propagate and
            // replace the return value.
            if (c != null) {
                try {
                    c.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
    }
}
