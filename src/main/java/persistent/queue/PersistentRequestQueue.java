package persistent.queue;

import app.persistentqueue.QueueCondition;
import app.device2.FileIoUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import persistence.PersistentRequest;
import app.animation.Messages;
import app.animation.StringHelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.apache.commons.io.FileUtils;

/**
 * Generic implementation of the persistent request queue
 */
public final class PersistentRequestQueue {

    static {
        new Semaphore(1, true);
    }

    public static final Logger logger = LoggerFactory.getLogger(PersistentRequestQueue.class.getName());

    /**
     * Projection for getFirstRequest. Values are read by column name, so the order here does not
     * matter.
     */
    public static final String[] columns = { //
    "_id", //
            "queue", //
            "job", //
            "send_result_on_bus", //
            "number_of_attempts" };

    public final File filesDir;
    public final RequestDatabaseHelper database;
    public final QueueCondition resultBus;
    /**
     * Counted per queue name, not across the whole table.
     */
    public static final int maxQueueSize = 1000;
    /**
     * The stored count is raised by one on each counted read failure. From 0, the fifth failure
     * reaches 5 and the row is deleted instead of updated.
     */
    public static final int maxAttempts = 5;

    /**
     * Constructor for a persistent request queue
     *
     * @param context A Context object
     * @param bus condition checked before counting a failed attempt to read a
     *            request from its file.
     */
    public PersistentRequestQueue(final Context context, final QueueCondition bus) {
        // All queues share one database helper per process.
        this.database = RequestDatabaseHelper.getInstance(context);
        this.filesDir = context.getFilesDir();
        this.resultBus = bus;
    }

    /**
     * Convert a {@link PersistentRequest} to {@link ContentValues}, keeping the
     * request itself in the job column.
     *
     * @param pr the {@link PersistentRequest} to convert
     * @return a {@link ContentValues} to insert in the db
     */
    public static ContentValues toContentValues(final PersistentRequest pr) {
        final ContentValues values = new ContentValues();
        values.put("job", pr.mRequest);
        values.put("queue", pr.mQueue);
        // Always 0 for rows built here.
        values.put("send_result_on_bus", 0);
        values.put("number_of_attempts",
                pr.getNumberOfAttempts());
        return values;
    }

    /**
     * {@link PersistentRequestQueue#toContentValues} that stores the {@link PersistentRequest}
     * JSON in its own subdir's file.
     *
     * @param pr the {@link PersistentRequest} to convert
     * @return a {@link ContentValues} to insert in the db, or null if the file could not be written
     */
    public ContentValues toContentValuesWithFile(final PersistentRequest pr) {
        // Returns null on failure, before any values are filled in, so callers get either full
        // values or nothing.
        final ContentValues values = new ContentValues();
        try {
            final File subDir = new File(this.filesDir, "pq");
            if (!subDir.exists()) {
                if (!subDir.mkdir()) {
                    logger.error("[persistent-queue] failed to create subdir under: {}",
                            this.filesDir.getCanonicalPath());
                    return null;
                }
            }

            // A random UUID name keeps every stored request in its own file under "pq".
            final File file = new File(subDir, UUID.randomUUID().toString());
            FileIoUtils.writeBytes(file, pr.mRequest.getBytes());
            // Canonical path, so getFirstRequest can tell a path from inline request text by its
            // filesDir prefix.
            values.put("job", file.getCanonicalPath());

            // Make sure the request file name is written into memory
            final String requestFilename = file.getCanonicalPath();
            // Written while holding the request's monitor, so code that also locks pr sees the
            // path.
            synchronized (pr) {
                pr.mRequestFilename = requestFilename;
            }
            logger.info("[persistent-queue] stored Request (size={}) in a file", pr.mRequest.length());

        } catch (IOException e) {
            logger.error("[persistent-queue] failed to store Request in a file, storing in DB instead: ", e);
            return null;
        }

        values.put("queue", pr.mQueue);
        values.put("send_result_on_bus", 0);
        values.put("number_of_attempts",
                pr.getNumberOfAttempts());
        return values;
    }

    /**
     * Drop the oldest request of the queue when the queue holds the maximum number
     * of requests or when the database file has grown to the usable disk space,
     * taken as at most 1GB and at least 20MB.
     *
     * @param queueName the name of the queue for the request to be added to
     */
    public void dropOldestIfFull(final String queueName) {
        boolean maxQueueSizeReached = false;

        final String selection = "queue" + "=?";
        final long numberOfRows = DatabaseUtils.queryNumEntries(database.getReadableDatabase(),
              "persisted_requests", selection, new String[] { queueName });
        maxQueueSizeReached = numberOfRows >= maxQueueSize;

        boolean lowSpaceReached = false;
        String freeSpaceWarningString = "";
        if (!maxQueueSizeReached) {
            final File databaseFile = database.databaseFile;
            // Threshold is the usable space clamped to 20MB..1GB. With 5GB free it is 1073741824,
            // and a 1.1GB file triggers a drop. With 10MB free it is 20971520, so a 20MB file
            // already triggers it.
            if (databaseFile.exists()
                    && Math.max(Math.min(databaseFile.getUsableSpace(), 1073741824L), 20971520L)
                            <= databaseFile.length()) {
                RequestDatabaseHelper.logger.error(
                        "[persistent-queue] At low resource threshold: usableSpace: {}, usedSpace: {}",
                        databaseFile.getUsableSpace(), databaseFile.length());
                lowSpaceReached = true;
                freeSpaceWarningString = "low on memory";
            }
        }

        // Drop the oldest if the max queue size or low space is reached
        if (maxQueueSizeReached || lowSpaceReached) {
            String freeSpaceWarning = "";
            if (maxQueueSizeReached) {
                freeSpaceWarning = StringHelpers.formatIntBetween("max queue size of ",
                    maxQueueSize, "is reached");
            } else {
                freeSpaceWarning = freeSpaceWarningString;
            }

            logger.error("[persistent-queue] Dropping an old request as {}", freeSpaceWarning);
            logger.info("[persistent-queue] Dropping the oldest request for queue {}", queueName);

            // Only one row is dropped per call. At 1000 rows this leaves 999, so the queue stays
            // at 1000 after the new insert.
            final PersistentRequest firstRequest = getFirstRequest(queueName);
            if (firstRequest != null) {
                delete2(firstRequest);
            }
        }
    }

    /**
     * Deletes the file that stores the body of the persistent request, if any,
     * and the request's DB entry (based on its ID).
     *
     * @param pr the entry to delete
     */
    public void delete2(final PersistentRequest pr) {
        if (pr.mRequestFilename != null) {
            // Quiet delete: a missing file does not stop the row from being removed.
            FileUtils.deleteQuietly(new File(pr.mRequestFilename));
        }
        final String where = "_id" + "=?";
        final String whereArgs[] = {
            Integer.toString(pr.getId())
        };
        database.getWritableDatabase().delete("persisted_requests",
            where, whereArgs);
    }

    /*
     * Get the first request of a given queue.
     */
    public PersistentRequest getFirstRequest(final String queue) {
        final String where = "queue" + "=?";
        final String whereArgs[] = { queue };
        // Ascending _id with limit 1 selects the oldest row of the queue.
        final String order = "_id" + " ASC";
        final Integer count = 1;
        final String limit = count == null ? null : Integer.toString(count);
        final Cursor cur = database.getReadableDatabase().query(
                "persisted_requests", columns, where, whereArgs, null, null,
                order, limit);

        final List<PersistentRequest> requests = new ArrayList<PersistentRequest>();

        while (cur.moveToNext()) {
            final int id = cur.getInt(cur
                    .getColumnIndex("_id"));
            final String queueInDatabase = cur.getString(cur
                    .getColumnIndex("queue"));
            final String job = cur.getString(cur
                    .getColumnIndex("job"));
            final int numberOfAttempts = cur
                    .getInt(cur
                            .getColumnIndex("number_of_attempts"));
            // A job that starts with the files dir path is the path of the file storing the request
            String filesDirPath;
            try {
                filesDirPath = filesDir.getCanonicalPath();
            } catch (Exception e) {
                // Falls back to the absolute path, which can still prefix-match the stored
                // canonical path when both are the same.
                filesDirPath = filesDir.getAbsolutePath();
            }
            PersistentRequest pr;

            // The job column holds either the request text or the canonical path of its file. The
            // filesDir prefix tells them apart.
            if (job.startsWith(filesDirPath)) {
                try {
                    final String request = FileIoUtils.readFileToString(new File(job));
                    pr = new PersistentRequest(id, queueInDatabase, request, job, numberOfAttempts);
                } catch (IOException e) {
                    logger.error(Messages.concat("[persistent-queue] Unable to read saved request from file:'", job, "'"), e);
                    // Read failures are counted only while the bus condition holds. Otherwise the
                    // row is kept with its count unchanged.
                    if (resultBus.isMet()) {
                        final PersistentRequest tempPr = new PersistentRequest(id, queueInDatabase,
                                null, job, numberOfAttempts + 1);
                        if (tempPr.getNumberOfAttempts() < maxAttempts) {
                            updateAttempts(tempPr);
                            logger.info("[persistent-queue] Num. of attempts: "
                                    + tempPr.getNumberOfAttempts() + ". Will retry");
                        } else {
                            logger.warn("[persistent-queue] Unable to retrieve request from file after "
                                    + tempPr.getNumberOfAttempts() + ". Dropping request");
                            delete2(tempPr);
                        }
                    }
                    // An unreadable file yields null here. The method then returns null even if
                    // the queue holds newer rows.
                    pr = null;
                }
            } else {
                pr = new PersistentRequest(id, queueInDatabase, job, null, numberOfAttempts);
            }
            if (pr != null) {
                requests.add(pr);
            }
        }
        cur.close();

        if (requests.isEmpty()) {
            return null;
        }

        return requests.get(0);
    }

    /**
     * update number of attempts of a request
     *
     * @param pr the request to update
     */
    public void updateAttempts(final PersistentRequest pr) {
        final ContentValues values = new ContentValues();
        values.put("number_of_attempts",
                pr.getNumberOfAttempts());
        final String selection = "_id" + "="
                + pr.getId();

        final SQLiteDatabase db = this.database
                .getWritableDatabase();

        // Only number_of_attempts changes. If no row has this id, nothing is updated.
        db.update("persisted_requests", values, selection, null);
    }

}
