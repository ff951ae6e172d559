/*
 * Reads and writes rows of the safe_browsing_error table on a database supplied by the caller,
 * converting between rows and SafeBrowsingErrorModel. addError looks up a row with the same type,
 * detail, hostname and ip and raises its count. It inserts the error as a new row when no single
 * row was updated. getAllErrors maps every row back to a model in the same way the lookup does.
 */
package app.safebrowsing.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;

import com.peltara.shaded.slf4j.LoggerFactory;
import metrics.SafeBrowsingErrorType;

public final class SafeBrowsingErrorTable {
    public static final Logger logger;
    public final SQLiteDatabase database;

    public SafeBrowsingErrorTable(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    public static ContentValues toContentValues(SafeBrowsingErrorModel safeBrowsingErrorModel) {
        ContentValues contentValues = new ContentValues();
        // The type is stored as its integer getValue(), not as the enum name; null strings become
        // SQL NULL.
        contentValues.put("type", Integer.valueOf(safeBrowsingErrorModel.type.getValue()));
        contentValues.put("detail", safeBrowsingErrorModel.detail);
        contentValues.put("hostname", safeBrowsingErrorModel.hostname);
        contentValues.put("ip", safeBrowsingErrorModel.ip);
        contentValues.put("count", Integer.valueOf(safeBrowsingErrorModel.count));
        contentValues.put("encrypted_dns_url", safeBrowsingErrorModel.encryptedDnsUrl);
        return contentValues;
    }

    // Increments the count of a matching stored error, or inserts the error when none could be updated.
    public final void addError(SafeBrowsingErrorModel safeBrowsingErrorModel) {
        // All six columns are selected so that the matched row can be rebuilt into a full model.
        String[] strArr2 = new String[]{"type", "detail", "hostname", "ip", "count", "encrypted_dns_url"};
        String[] strArr3 = new String[4];
        strArr3[0] = String.valueOf(safeBrowsingErrorModel.type.getValue());
        // Null detail, hostname and ip are replaced by empty strings in the selection arguments.
        strArr3[1] = safeBrowsingErrorModel.detail == null ? "" : safeBrowsingErrorModel.detail;
        strArr3[2] = safeBrowsingErrorModel.hostname == null ? "" : safeBrowsingErrorModel.hostname;
        strArr3[3] = safeBrowsingErrorModel.ip == null ? "" : safeBrowsingErrorModel.ip;
        SafeBrowsingErrorModel safeBrowsingErrorModel2 = null;
        try {
            // Only the first matching row is read; encrypted_dns_url and count play no part in the
            // match.
            Cursor query = this.database.query("safe_browsing_error", strArr2, "type=? AND detail =? AND hostname =? AND ip =?", strArr3, null, null, null);
            if (query != null && query.moveToFirst()) {
                SafeBrowsingErrorModel.Builder builder = new SafeBrowsingErrorModel.Builder();
                builder.setCount(1);
                // The stored integer is mapped back by a linear search over the
                // SafeBrowsingErrorType values. With no match the type stays null and setType
                // throws NullPointerException, which the catch below turns into a logged failure.
                int i = query.getInt(query.getColumnIndex("type"));
                SafeBrowsingErrorType[] values = SafeBrowsingErrorType.values();
                SafeBrowsingErrorType safeBrowsingErrorType = null;
                int i2 = 0;
                while (i2 < values.length) {
                    if (values[i2].getValue() == i) {
                        safeBrowsingErrorType = values[i2];
                        break;
                    }
                    i2 += 1;
                }
                builder.setType(safeBrowsingErrorType);
                builder.detail = query.getString(query.getColumnIndex("detail"));
                builder.hostname = query.getString(query.getColumnIndex("hostname"));
                builder.ip = query.getString(query.getColumnIndex("ip"));
                // Replaces the placeholder count of 1 set above with the stored count.
                builder.setCount(query.getInt(query.getColumnIndex("count")));
                builder.encryptedDnsUrl = query.getString(query.getColumnIndex("encrypted_dns_url"));
                safeBrowsingErrorModel2 = builder.build();
            } else {
                safeBrowsingErrorModel2 = null;
            }
            query.close();
        } catch (Exception e) {
            Exception exception = e;
            logger.error("{} Error while fetching record from table: {}", "[SafeBrowsingErrorDetectionTable]", exception.getMessage());
            exception.printStackTrace();
        }
        // The update is built from the stored row, so it keeps the stored encrypted_dns_url and
        // changes only the count: a stored count of 3 is written back as 4, whatever count the
        // incoming error carries.
        if (safeBrowsingErrorModel2 != null) {
            SafeBrowsingErrorModel.Builder builder = new SafeBrowsingErrorModel.Builder();
            builder.setType(safeBrowsingErrorModel2.type);
            builder.detail = safeBrowsingErrorModel2.detail;
            builder.hostname = safeBrowsingErrorModel2.hostname;
            builder.ip = safeBrowsingErrorModel2.ip;
            int count = safeBrowsingErrorModel2.count;
            builder.setCount(count);
            builder.encryptedDnsUrl = safeBrowsingErrorModel2.encryptedDnsUrl;
            builder.setCount(count + 1);
            SafeBrowsingErrorModel updated = builder.build();
            String[] strArr4 = new String[4];
            strArr4[0] = String.valueOf(updated.type.getValue());
            strArr4[1] = updated.detail == null ? "" : updated.detail;
            strArr4[2] = updated.hostname == null ? "" : updated.hostname;
            strArr4[3] = updated.ip == null ? "" : updated.ip;
            // Exactly one updated row ends the call; any other count, such as 0, or 2 when
            // duplicate rows match, falls through to inserting.
            if (this.database.update("safe_browsing_error", SafeBrowsingErrorTable.toContentValues(updated), "type=? AND detail =? AND hostname =? AND ip =?", strArr4) == 1) {
                return;
            }
        }
        // The incoming error is inserted with its own count unchanged; insert returns -1 on
        // failure, which is only logged.
        long insert = this.database.insert("safe_browsing_error", null, SafeBrowsingErrorTable.toContentValues(safeBrowsingErrorModel));
        if (insert == -1L) {
            logger.error("{} Failed to add safe browsing error to database", "[SafeBrowsingErrorDetectionTable]");
        }
    }

    /**
     * Returns every row in cursor order with no selection; an empty table gives an empty list, and
     * an unknown stored type makes setType throw out of this method.
     */
    public final ArrayList<SafeBrowsingErrorModel> getAllErrors() {
        String[] strArr = new String[]{"type", "detail", "hostname", "ip", "count", "encrypted_dns_url"};
        Cursor query = this.database.query("safe_browsing_error", strArr, null, null, null, null, null);
        ArrayList<SafeBrowsingErrorModel> list = new ArrayList<>();
        while (query != null && query.moveToNext()) {
            SafeBrowsingErrorModel.Builder builder = new SafeBrowsingErrorModel.Builder();
            builder.setCount(1);
            int i = query.getInt(query.getColumnIndex("type"));
            SafeBrowsingErrorType[] values = SafeBrowsingErrorType.values();
            SafeBrowsingErrorType safeBrowsingErrorType = null;
            int i2 = 0;
            while (i2 < values.length) {
                if (values[i2].getValue() == i) {
                    safeBrowsingErrorType = values[i2];
                    break;
                }
                i2 += 1;
            }
            builder.setType(safeBrowsingErrorType);
            builder.detail = query.getString(query.getColumnIndex("detail"));
            builder.hostname = query.getString(query.getColumnIndex("hostname"));
            builder.ip = query.getString(query.getColumnIndex("ip"));
            builder.setCount(query.getInt(query.getColumnIndex("count")));
            builder.encryptedDnsUrl = query.getString(query.getColumnIndex("encrypted_dns_url"));
            list.add(builder.build());
        }
        query.close();
        return list;
    }

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(SafeBrowsingErrorTable.class.getName());
    }
}
