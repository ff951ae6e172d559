/*
 * Reports whether the monitored_threats table holds any row for an incident id, using the database
 * from SecurityResourceManager.
 */
package app.resourcedata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class MonitoredThreatsQuery {

    public static final Logger logger = LoggerFactory.getLogger(MonitoredThreatsQuery.class.getName());

    public static boolean hasMonitoredThreat(long incidentId) {
        SecurityResourceManager srm = SecurityResourceManager.getInstance();
        SQLiteDatabase db = srm.dbHelper.getWritableDatabase();
        // The id is a long, so the concatenated text holds only digits and an optional minus sign.
        String query = "SELECT * FROM monitored_threats WHERE incident_id=" + incidentId;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (Exception e) {
            logger.error("Unable to query MonitoredThreatsTable", e);
        }

        // A failed query leaves cursor null, and that case returns false just like zero matching
        // rows.
        if (cursor != null) {

            boolean exist = (cursor.getCount() > 0);

            cursor.close();

            return exist;
        }

        return false;
    }
}
