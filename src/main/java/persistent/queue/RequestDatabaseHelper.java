/*
 * Opens the SQLite database that holds the persisted_requests table as one shared instance,
 * creates that table, and rewrites stored rows when the schema version rises. An upgrade from
 * below version 2 rebuilds each job's content type and retry policy JSON under named keys. An
 * upgrade from below version 3 reads rows newest first and keeps only the newest request whose
 * decoded body contains each name in RequestBodies.skippedNames. Both steps gather row ids while
 * the cursor is open and delete them only after it is closed, together with rows that fail to
 * parse.
 */
package persistent.queue;

import com.peltara.shaded.slf4j.LoggerFactory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database helper class.
 */
public final class RequestDatabaseHelper extends SQLiteOpenHelper {

    public static final Logger logger = LoggerFactory.getLogger(RequestDatabaseHelper.class.getName());

    /**
     * Name of the database file.
     */
    static final String DATABASE_NAME = "rest_client.db";

    /**
     * Current version of the database.
     */
    static final int DATABASE_VERSION = 3;

    public static RequestDatabaseHelper instance;
    public static final Object lock = new Object();

    public final File databaseFile;
    public final File filesDir;

    /**
     * The instance is created lazily under lock so concurrent callers share one helper; the
     * Context of the first call is the one kept for every later call.
     */
    public static RequestDatabaseHelper getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestDatabaseHelper(context);
            }
            return instance;
        }
    }

    public RequestDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // PersistentRequestQueue.dropOldestIfFull compares this file's length against its usable
        // space to decide when to drop requests.
        databaseFile = context.getDatabasePath(DATABASE_NAME);
        // A job value starting with this directory's path is taken to be the path of a file
        // holding the request, as in PersistentRequestQueue.getFirstRequest.
        filesDir = context.getFilesDir();
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        // AUTOINCREMENT makes _id grow with each insert, so ordering by _id gives insertion order:
        // ascending for the oldest request, descending in the version 3 upgrade for the newest.
        database.execSQL("CREATE TABLE persisted_requests (_id INTEGER PRIMARY KEY AUTOINCREMENT, queue TEXT NOT NULL, job TEXT NOT NULL, send_result_on_bus INTEGER NOT NULL, number_of_attempts INTEGER NOT NULL);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.warn("[persistent-queue] upgrading from: {}, to: {}", oldVersion, newVersion);
        new RequestBodies();

        // Convert the content type and retry policy of the requests in the database.
        if (oldVersion < 2) {
            // Ids are only collected here and deleted after c.close(), so no rows are removed
            // while the cursor walks the table.
            ArrayList<String> requestIdGarbage = new ArrayList<String>();
            // Transfer records to the new database schema.
            Cursor c = db.query("persisted_requests", null, null, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    String request = c.getString(c.getColumnIndex("job"));
                    try {
                        JSONObject job = new JSONObject(request);
                        JSONObject cType = job.getJSONObject("mContentType");
                        // A content type that already has an mContentType key counts as converted,
                        // and the row is left unchanged.
                        if (!cType.has("mContentType")) {
                            // Convert the content type.
                            JSONObject newCType = new JSONObject();
                            // The old single-letter keys are copied into named fields; if any is
                            // missing a JSONException is thrown and the row is marked for
                            // deletion.
                            newCType.put("mContentType", cType.getString("g"));
                            newCType.put("mIsBinary", cType.getBoolean("h"));
                            job.put("mContentType", newCType);
                            // Convert the retry policy.
                            JSONObject retryPolicy = job.getJSONObject("mRetryPolicy");
                            JSONObject newRetryPolicy = new JSONObject();
                            newRetryPolicy.put("mBackoffMultiplier", retryPolicy.getDouble("c"));
                            newRetryPolicy.put("mInitialTimeoutMs", retryPolicy.getInt("a"));
                            newRetryPolicy.put("mMaxNumRetries", retryPolicy.getInt("b"));
                            job.put("mRetryPolicy", newRetryPolicy);
                            // Update the record with the new schema.
                            ContentValues values = new ContentValues();
                            values.put("job", job.toString());
                            int numUpdated = db.update(
                                    "persisted_requests",
                                    values,
                                    "_id" + "=?",
                                    new String[] { c.getString(c.getColumnIndex("_id")) });
                            // A row that could not be rewritten is deleted rather than left in the
                            // old format.
                            if (numUpdated == 0) {
                                requestIdGarbage.add(c.getString(c.getColumnIndex("_id")));
                            }
                        }
                    } catch (JSONException e) {
                        // Skip the request. Add it to the requestIdGarbage to be deleted out of
                        // the loop.
                        requestIdGarbage.add(c.getString(c.getColumnIndex(("_id"))));
                        RequestBodies.logger.error("Error parsing the request", e);
                    }
                }
                c.close();
            }

            // Delete garbage requests.
            for (String id : requestIdGarbage) {
                db.delete("persisted_requests", "_id" + "=?", new String[] { id });
            }
        }

        // Keep only the newest request that contains each of RequestBodies.skippedNames;
        // older requests with such a name, and requests that can't be parsed, are deleted.
        if (oldVersion < 3) {
            // Initialize the list of requests to delete
            ArrayList<String> requestIdGarbage = new ArrayList<String>();
            // Names move from remainingNamesToKill to killedNames the first time a row contains
            // them. Because rows come newest first, that row is kept and every older row
            // containing the name is deleted. For example, with rows 9, 7 and 4 all containing
            // "DevicePermissions", row 9 is kept and rows 7 and 4 are deleted.
            HashSet<String> remainingNamesToKill = new HashSet<String>(RequestBodies.skippedNames);
            HashSet<String> killedNames = new HashSet<String>();
            final Cursor c = db.query("persisted_requests", null, null, null, null, null, "_id" + " DESC");

            if (c != null) {
                while (c.moveToNext()) {
                    String requestJSONAsString = c.getString(c.getColumnIndex("job"));
                    try {
                        String filesDirPath;
                        try {
                            filesDirPath = filesDir.getCanonicalPath();
                        } catch (Exception e) {
                            filesDirPath = filesDir.getAbsolutePath();
                        }
                        if (requestJSONAsString.startsWith(filesDirPath)) {
                            c.getInt(c.getColumnIndex("_id"));
                            // Update the request with the one retrieved from the file.
                            requestJSONAsString = RequestBodies.readRequestFile(requestJSONAsString);
                        }
                        // A null or empty job, from the file or the column, is raised as a
                        // NullPointerException so that the catch below deletes the row.
                        if (StringUtils.isEmpty(requestJSONAsString)) {
                            throw new NullPointerException("Null request in persistent db.");
                        }
                        final JSONObject persistedRequestJSON = new JSONObject(requestJSONAsString);
                        final JSONArray persistedRequestBody = persistedRequestJSON.getJSONArray("mBody");
                        // The body is stored as a JSON array of byte values and is decoded as
                        // UTF-8 before searching it for names.
                        final String persistedRequestStr = RequestBodies.jsonArrayToString(persistedRequestBody);

                        // Flag the requests that contain a name already found in a newer request
                        // for deletion.
                        for (String name : killedNames) {
                            // contains is a plain substring match anywhere in the decoded body.
                            if (persistedRequestStr.contains(name)) {
                                requestIdGarbage.add(c.getString(c.getColumnIndex("_id")));
                            }
                        }
                        // Check the new requests for the names we want to kill
                        for (Iterator<String> iter = remainingNamesToKill.iterator(); iter.hasNext();) {
                            String name = iter.next();
                            if (persistedRequestStr.contains(name)) {
                                iter.remove();
                                killedNames.add(name);
                            }
                        }
                    } catch (JSONException e) {
                        // Rows whose JSON or mBody array can't be parsed are deleted too.
                        requestIdGarbage.add(c.getString(c.getColumnIndex(("_id"))));
                        RequestBodies.logger.error("Error parsing the request", e);
                    } catch (NullPointerException e) {
                        requestIdGarbage.add(c.getString(c.getColumnIndex(("_id"))));
                        RequestBodies.logger.error("Error parsing the request", e);
                    }
                }
                c.close();
            }

            // Delete Garbage requests
            for (String id : requestIdGarbage) {
                RequestBodies.logger.info("[persistent-queue] deleting request id={}",id);
                db.delete("persisted_requests", "_id" + "=?",
                    new String[] { id });
            }
        }
    }

}
