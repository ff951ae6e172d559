/*
 * Turns each row of a resolved-threats cursor into a WeldeDor, reading columns by name through the
 * cached index lookups inherited from AbstractCursorReader.
 */
package app.resourcedata;

import android.database.Cursor;

import com.peltara.appssecurity.security.WeldeDor;
import com.peltara.shaded.slf4j.Logger;

import org.json.JSONObject;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * This class parses a cursor to return useful Java data types
 */
public final class ResolvedThreatCursor extends AbstractCursorReader<WeldeDor> {

        public static final Logger logger = LoggerFactory.getLogger(ResolvedThreatCursor.class.getName());

        public ResolvedThreatCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public final WeldeDor readRow() {
            WeldeDor weldeDor = null;
            JSONObject data;
            try {
                // A missing column makes its getter return null rather than fail, while invalid
                // JSON in the data text throws.
                data = new JSONObject(this.getString("data"));
                weldeDor = new WeldeDor(this.getString("hash"),
                        this.getString("uri"), data, this.getLong("incident_id"),
                        this.getDate("created_at"), this.getDate("resolved_at"), this.getString("display_name"),
                        this.getString("guid"));
            } catch (Exception e) {
                logger.error("Error creating JSONObject", e);
            }

            // Null is returned when any step above threw, so readAll can collect null entries
            // alongside parsed ones.
            return weldeDor;
        }
    }
