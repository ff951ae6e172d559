/*
 * Reads and writes rows of the safe_browsing_detection table, converting between rows and
 * TalvoBexEvent values. toContentValues maps an event to columns, and each read path turns rows
 * back into events through the model's builder, mapping stored integers to enums with linear
 * lookups. Two write paths sit above insert: upsertDetection merges into a row found by threat
 * GUID, or by URL substring and reason; recordIfNew skips a URL seen within three minutes. List
 * queries return events newest first. The database handle comes from the caller and is never
 * closed here.
 */
package safebrowsing4;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import time.Clock;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class TalvoBexDao {
    public static final Logger logger = LoggerFactory.getLogger(TalvoBexDao.class.getName());
    /**
     * Supplied by SafeBrowsingDatabase's helper; this class neither opens nor closes it.
     */
    public final SQLiteDatabase database;

    public TalvoBexDao(SQLiteDatabase database) {
        this.database = database;
    }

    @SuppressLint("Range")
    public static ArrayList<TalvoBexEvent> cursorToEvents(Cursor cursor) {
        ArrayList<TalvoBexEvent> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TalvoBexEvent.Builder newBuilder = TalvoBexEventModel.newBuilder();
            newBuilder.setDetectionUrl(cursor.getString(cursor.getColumnIndex("url")));
            newBuilder.setUrlReportingReason(reasonFromValue(cursor.getInt(cursor.getColumnIndex("url_reporting_reason"))));
            newBuilder.setUrlDeviceResponse(deviceResponseFromValue(cursor.getInt(cursor.getColumnIndex("url_device_response"))));
            newBuilder.policyGuid = cursor.getString(cursor.getColumnIndex("url_policy_guid"));
            newBuilder.setDetectedAt(new Date(cursor.getLong(cursor.getColumnIndex("detected_at"))));
            // Any stored value other than 1, including the column default 0, reads as false.
            newBuilder.setSubmittedForReview(Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("submitted_for_review")) == 1));
            newBuilder.threatGuid = cursor.getString(cursor.getColumnIndex("threat_guid"));
            newBuilder.severity = cursor.getString(cursor.getColumnIndex("severity"));
            arrayList.add(newBuilder.build());
        }
        return arrayList;
    }

    public static URLDeviceResponse deviceResponseFromValue(int value) {
        // Linear scan of all constants; an unknown value gives null, which the builder setters
        // reject.
        for (URLDeviceResponse urlDeviceResponse : URLDeviceResponse.values()) {
            if (urlDeviceResponse.getValue() == value) {
                return urlDeviceResponse;
            }
        }
        return null;
    }

    public static void addThreatColumns(SQLiteDatabase database) {
        try {
            // The two ALTERs run one after the other in one try block. If the first one throws,
            // for example because threat_guid already exists, severity is not added either, and
            // the error is only logged.
            database.execSQL("ALTER TABLE safe_browsing_detection ADD threat_guid TEXT");
            database.execSQL("ALTER TABLE safe_browsing_detection ADD severity TEXT");
        } catch (SQLiteException e) {
            logger.error("Failed to update table: " + e);
        }
    }

    public static URLReportingReason reasonFromValue(int value) {
        // Same linear lookup as for the device response, returning null when no constant has the
        // value.
        for (URLReportingReason urlReportingReason : URLReportingReason.values()) {
            if (urlReportingReason.getValue() == value) {
                return urlReportingReason;
            }
        }
        return null;
    }

    // URLs are stored without a leading "www." host prefix
    public static ContentValues toContentValues(TalvoBexEvent talvoBexEvent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", talvoBexEvent.getDetectionUrl().replace("://www.", "://"));
        contentValues.put("url_reporting_reason", Integer.valueOf(talvoBexEvent.getUrlReportingReason().getValue()));
        contentValues.put("url_device_response", Integer.valueOf(talvoBexEvent.getUrlDeviceResponse().getValue()));
        contentValues.put("url_policy_guid", talvoBexEvent.getPolicyGuid());
        // Epoch milliseconds, which the numeric detected_at comparisons in findByReasonSince and
        // recordIfNew rely on.
        contentValues.put("detected_at", Long.valueOf(talvoBexEvent.getDetectedAt().getTime()));
        // The Boolean is stored as 1 or 0, which the == 1 check on read turns back into true or
        // false.
        contentValues.put("submitted_for_review", talvoBexEvent.getSubmittedForReview());
        contentValues.put("threat_guid", talvoBexEvent.getThreatGuid());
        contentValues.put("severity", talvoBexEvent.getSeverity());
        return contentValues;
    }

    // Merges the event into a matching stored row, inserting it when no row was updated
    public final boolean upsertDetection(TalvoBexEvent talvoBexEvent) {
        // An event with no URL or no reason is rejected with false and leaves the table untouched.
        String detectionUrl = talvoBexEvent.getDetectionUrl();
        boolean empty = StringUtils.isEmpty(detectionUrl);
        URLReportingReason urlReportingReason = talvoBexEvent.getUrlReportingReason();
        if (empty || urlReportingReason == null) {
            return false;
        }
        String threatGuid = talvoBexEvent.getThreatGuid();
        TalvoBexEvent existing = null;
        if (threatGuid == null) {
            // Without a threat GUID, match stored URLs containing this one
            Cursor query = this.database.query("safe_browsing_detection", new String[]{"url", "url_reporting_reason", "url_device_response", "url_policy_guid", "detected_at", "submitted_for_review", "threat_guid", "severity"}, "url LIKE ? AND url_reporting_reason =?", new String[]{"%" + detectionUrl + "%", String.valueOf(urlReportingReason.getValue())}, null, null, null);
            if (query.moveToFirst()) {
                TalvoBexEvent.Builder newBuilder = TalvoBexEventModel.newBuilder();
                newBuilder.setDetectionUrl(query.getString(query.getColumnIndex("url")));
                newBuilder.setUrlReportingReason(reasonFromValue(query.getInt(query.getColumnIndex("url_reporting_reason"))));
                newBuilder.setUrlDeviceResponse(deviceResponseFromValue(query.getInt(query.getColumnIndex("url_device_response"))));
                newBuilder.policyGuid = query.getString(query.getColumnIndex("url_policy_guid"));
                newBuilder.setDetectedAt(new Date(query.getInt(query.getColumnIndex("detected_at"))));
                newBuilder.setSubmittedForReview(Boolean.valueOf(query.getInt(query.getColumnIndex("submitted_for_review")) == 1));
                newBuilder.threatGuid = query.getString(query.getColumnIndex("threat_guid"));
                newBuilder.severity = query.getString(query.getColumnIndex("severity"));
                existing = newBuilder.build();
            }
            query.close();
        } else {
            // Here the reason plays no part in the match, so a stored row with a different reason
            // can be chosen.
            Cursor query = this.database.query("safe_browsing_detection", new String[]{"url", "url_reporting_reason", "url_device_response", "url_policy_guid", "detected_at", "submitted_for_review", "threat_guid", "severity"}, "threat_guid =?", new String[]{String.valueOf(threatGuid)}, null, null, null);
            if (query.moveToFirst()) {
                TalvoBexEvent.Builder newBuilder = TalvoBexEventModel.newBuilder();
                newBuilder.setDetectionUrl(query.getString(query.getColumnIndex("url")));
                newBuilder.setUrlReportingReason(reasonFromValue(query.getInt(query.getColumnIndex("url_reporting_reason"))));
                newBuilder.setUrlDeviceResponse(deviceResponseFromValue(query.getInt(query.getColumnIndex("url_device_response"))));
                newBuilder.policyGuid = query.getString(query.getColumnIndex("url_policy_guid"));
                newBuilder.setDetectedAt(new Date(query.getInt(query.getColumnIndex("detected_at"))));
                newBuilder.setSubmittedForReview(Boolean.valueOf(query.getInt(query.getColumnIndex("submitted_for_review")) == 1));
                newBuilder.threatGuid = query.getString(query.getColumnIndex("threat_guid"));
                newBuilder.severity = query.getString(query.getColumnIndex("severity"));
                existing = newBuilder.build();
            }
            query.close();
        }
        boolean updated;
        if (existing != null) {
            // Starts from the stored row, then lays the new event's detection time, policy GUID,
            // threat GUID and severity over it. The stored URL, reason and device response are
            // kept.
            TalvoBexEvent.Builder builder = new TalvoBexEvent.Builder();
            builder.setDetectionUrl(existing.getDetectionUrl());
            builder.setDetectedAt(existing.getDetectedAt());
            builder.setUrlReportingReason(existing.getUrlReportingReason());
            builder.setUrlDeviceResponse(existing.getUrlDeviceResponse());
            Boolean existingSubmitted = existing.getSubmittedForReview();
            builder.setSubmittedForReview(existingSubmitted);
            builder.policyGuid = existing.getPolicyGuid();
            builder.threatGuid = existing.getThreatGuid();
            builder.severity = existing.getSeverity();
            builder.setDetectedAt(talvoBexEvent.getDetectedAt());
            builder.policyGuid = talvoBexEvent.getPolicyGuid();
            // The review flag only ever turns on: stored true with new false gives true, and
            // stored false with new true gives true.
            builder.setSubmittedForReview(Boolean.valueOf(talvoBexEvent.getSubmittedForReview().booleanValue() || existingSubmitted.booleanValue()));
            builder.threatGuid = threatGuid;
            builder.severity = talvoBexEvent.getSeverity();
            String[] whereArgs = new String[2];
            TalvoBexEvent merged = builder.build();
            String reasonValue = String.valueOf(merged.getUrlReportingReason().getValue());
            // The update selects rows by the stored URL and reason, not the incoming URL. After a
            // substring match, it is the longer stored URL that gets updated.
            whereArgs[0] = merged.getDetectionUrl();
            whereArgs[1] = reasonValue;
            ContentValues contentValues = toContentValues(merged);
            // A merge counts only if exactly one row changed. Zero or several changed rows fall
            // through to inserting the incoming event as a new row.
            if (this.database.update("safe_browsing_detection", contentValues, "url=? AND url_reporting_reason =?", whereArgs) == 1) {
                updated = true;
            } else {
                updated = false;
            }
        } else {
            updated = false;
        }
        // When no merge happened, the insert's result is returned, so false then means the insert
        // failed.
        return !updated ? insert(talvoBexEvent) : updated;
    }

    public final ArrayList<TalvoBexEvent> findByReason(int reasonValue) {
        // Returns every row with this reason, newest first, or an empty list when there are none.
        Cursor query = this.database.query("safe_browsing_detection", new String[]{"url", "url_reporting_reason", "url_device_response", "url_policy_guid", "detected_at", "submitted_for_review", "threat_guid", "severity"}, "url_reporting_reason=?", new String[]{String.valueOf(reasonValue)}, null, null, "detected_at DESC");
        ArrayList<TalvoBexEvent> cursorToEvents = cursorToEvents(query);
        query.close();
        return cursorToEvents;
    }

    public final ArrayList<TalvoBexEvent> findByReasonSince(int reasonValue, Date date) {
        // The comparison is strict, so a row detected at exactly the millisecond of date is left
        // out.
        Cursor query = this.database.query("safe_browsing_detection", new String[]{"url", "url_reporting_reason", "url_device_response", "url_policy_guid", "detected_at", "submitted_for_review", "threat_guid", "severity"}, "url_reporting_reason=? AND detected_at>?", new String[]{String.valueOf(reasonValue), String.valueOf(date.getTime())}, null, null, "detected_at DESC");
        ArrayList<TalvoBexEvent> cursorToEvents = cursorToEvents(query);
        query.close();
        return cursorToEvents;
    }

    public final boolean insert(TalvoBexEvent talvoBexEvent) {
        // SQLiteDatabase.insert reports failure as -1 instead of throwing; that case becomes
        // false.
        if (this.database.insert("safe_browsing_detection", null, toContentValues(talvoBexEvent)) == -1) {
            logger.warn("Failed to add Url detection event to database");
            return false;
        }
        return true;
    }

    // Inserts the event unless the same URL was recorded within the last three minutes
    public final boolean recordIfNew(TalvoBexEvent talvoBexEvent) {
        boolean valid;
        TalvoBexEvent existing;
        String detectionUrl = talvoBexEvent.getDetectionUrl();
        URLReportingReason urlReportingReason = talvoBexEvent.getUrlReportingReason();
        // Valid only with a non-empty URL and a reason; anything else returns false without
        // writing.
        if (!StringUtils.isEmpty(detectionUrl) && urlReportingReason != null) {
            valid = true;
        } else {
            valid = false;
        }
        if (!valid) {
            return false;
        }
        if (detectionUrl != null && !detectionUrl.isEmpty()) {
            // Fetches only the newest row with exactly this URL, whatever its reason, using a
            // limit of 1.
            Cursor query = this.database.query("safe_browsing_detection", new String[]{"url", "url_reporting_reason", "url_device_response", "url_policy_guid", "detected_at", "submitted_for_review", "threat_guid", "severity"}, "url = ?", new String[]{detectionUrl}, null, null, "detected_at DESC", "1");
            if (query != null && query.moveToFirst()) {
                if (!query.isAfterLast()) {
                    TalvoBexEvent.Builder newBuilder = TalvoBexEventModel.newBuilder();
                    newBuilder.setDetectionUrl(query.getString(query.getColumnIndexOrThrow("url")));
                    newBuilder.setUrlReportingReason(reasonFromValue(query.getInt(query.getColumnIndexOrThrow("url_reporting_reason"))));
                    newBuilder.setUrlDeviceResponse(deviceResponseFromValue(query.getInt(query.getColumnIndexOrThrow("url_device_response"))));
                    newBuilder.policyGuid = query.getString(query.getColumnIndexOrThrow("url_policy_guid"));
                    newBuilder.setDetectedAt(new Date(query.getLong(query.getColumnIndexOrThrow("detected_at"))));
                    newBuilder.setSubmittedForReview(Boolean.valueOf(query.getInt(query.getColumnIndexOrThrow("submitted_for_review")) == 1));
                    newBuilder.threatGuid = query.getString(query.getColumnIndexOrThrow("threat_guid"));
                    newBuilder.severity = query.getString(query.getColumnIndexOrThrow("severity"));
                    existing = newBuilder.build();
                } else {
                    existing = null;
                }
                query.close();
                if (existing == null) {
                    return insert(talvoBexEvent);
                }
                new Clock();
                // 180000 ms is three minutes. A row detected 120000 ms ago means the new event is
                // skipped; one detected 200000 ms ago means it is inserted as another row.
                if (System.currentTimeMillis() - existing.getDetectedAt().getTime() < 180000) {
                    logger.info("Skipping execution, URL already exists in DB and is within the time threshold: {}", detectionUrl);
                    return false;
                }
                return insert(talvoBexEvent);
            }
            // No matching row: the cursor, if any, is closed and the event is inserted.
            if (query != null) {
                query.close();
            }
            return insert(talvoBexEvent);
        }
        logger.warn("URL is null or empty, cannot fetch from database.");
        return insert(talvoBexEvent);
    }
}
