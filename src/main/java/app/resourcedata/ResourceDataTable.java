package app.resourcedata;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import threat.model.ThreatCategory;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

/**
 *  ResourceDataTable serves as an accessor/updater class to the scannable resource table. The table stores
 *  resource info and threat detection status for each resource.
 */
public final class ResourceDataTable {
    public static final Logger logger = LoggerFactory.getLogger(ResourceDataTable.class.getName());

    /**
     * Saves or updates (if already present) ResourceData for an Application
     * @param resource the resourceData to be saved to the table
     * @return true if the save succeeded
     */
    public static boolean saveResource(SQLiteDatabase db, AppSecurityResult resource) {
        boolean success = true;

        ContentValues values = ThreatRecordCursor.toContentValues(resource);

        // Update and insert share one transaction, so the lookup and the write are applied
        // together or not at all.
        db.beginTransaction();
        long dbId = -1;
        try {
            dbId = db.updateWithOnConflict("scannable_resource", values,
                    "uri=?", new String[] {resource.uri}, SQLiteDatabase.CONFLICT_ABORT);
            /**
             * If the updateWithOnConflict returns 0, then the uri does not exist in the db, so perform an insert.
             * Else the uri value exists and should be updated with the recent resource
             */
            if (dbId == 0) {
                // the safety check to see if the uri exists has failed, perform a replace
                dbId = db.replace("scannable_resource", null, values);
            }
            else if (dbId != 1) {
                logger.error("Tried to update ResourceData for:" + resource.uri + ", for multiple rows");
                // setTransactionSuccessful is skipped here, so endTransaction in the finally block
                // rolls the transaction back.
                return false;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.warn("Couldn't save resource to DB", e);
        } finally {
            db.endTransaction();
        }
        // dbId stays -1 when the update threw, and becomes -1 when replace reported failure.
        // Either case returns false.
        return dbId == -1 ? false : success;
    }

    /**
     * With isAnd false this starts the clause: "SELECT * FROM t" plus "a = 1" gives "SELECT * FROM
     * t WHERE a = 1". Later calls must pass true to chain with AND.
     */
    public static String appendCondition(String query, String condition, boolean isAnd) {
        if (isAnd) {
            query = query + " AND ";
        }
        else {
            query = query + " WHERE ";
        }
        query = query + condition;
        return query;
    }

    /**
     * A null argument drops that filter, so all nulls select every row. A Boolean ignored of true
     * or false filters on 1 or 0. Returns null if the query throws.
     */
    public static ThreatRecordCursor queryFiltered(SQLiteDatabase db, ThreatRecord.Severity minimumSeverity, ThreatCategory category, Boolean ignored) {
        try {
            String query = "SELECT * FROM scannable_resource";
            boolean isAnd = false;

            if (category != null) {
                query = appendCondition(query,
                        "assessment_type = "
                                + category.code, isAnd);
                isAnd = true;
            }

            if (minimumSeverity != null) {
                query = appendCondition(query,
                        "severity >= "
                                + minimumSeverity.level, isAnd);
                isAnd = true;
            }

            if (ignored != null) {
                int ignoredValue = ignored ? 1 : 0;
                query = appendCondition(query,
                        "ignored = "
                                + ignoredValue, isAnd);
            }

            return new ThreatRecordCursor(db.rawQuery(query, null));
        } catch (Exception e) {
            logger.warn("ResourceDataTable error", e);
        }
        return null;
    }

    /**
     * Helper method to browse through all the entries in the ScannableResource table
     * @param db
     * @return an array of {@link AppSecurityResult}s in the table
     */
    public static ArrayList<AppSecurityResult> queryAll(SQLiteDatabase db) {
        ThreatRecordCursor cur = null;
        try {
            try {
                // A failed query leaves cur null, so the caller gets an empty list instead of an
                // exception.
                cur = new ThreatRecordCursor(db.rawQuery("SELECT * FROM scannable_resource", null));
            } catch (Exception e) {
                logger.warn("ResourceDataTable error", e);
            }

            if (cur != null) {
                ArrayList<AppSecurityResult> data = cur.readAll();
                return data;
            }

            return new ArrayList<AppSecurityResult>();
        } finally {
            closeQuietly(cur);
        }
    }

    public static void addAssessmentColumns(SQLiteDatabase db) {
        /**
         * Add assessment_type and severity columns, then iterate through all entries and update each
         * with their saved threat assessment.
         */
        db.execSQL("ALTER TABLE scannable_resource ADD COLUMN assessment_type INTEGER;");
        db.execSQL("ALTER TABLE scannable_resource ADD COLUMN severity INTEGER;");

        ArrayList<AppSecurityResult> resources = queryAll(db);
        for ( AppSecurityResult resource : resources ) {
            saveResource(db, resource);
        }
    }

    /**
     * find the highest severity among the non-ignored entries of a category
     * @return the highest severity found,
     *          NONE if no matching entry was found
     */
    public static ThreatRecord.Severity findHighestSeverity(ThreatCategory category) {
        // category is read inside the try, so a null category is caught there and the result is
        // NONE.
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        ThreatRecordCursor cursor = null;
        try {
            /*
             * This Query first gets the max severity value, then gets the entry(row) in the db where
             * there is an item equal to the max severity value
             */
            String whereString = " WHERE assessment_type"
                    + " = " + category.code
                    + " AND ignored"
                    + " = " + 0;

            // The inner query finds the maximum severity. The outer query fetches a row with that
            // severity, and LIMIT 1 picks one row when several tie. With no matching rows, max()
            // is NULL, "= NULL" matches nothing, and the result stays NONE.
            String query = "SELECT max(severity) FROM scannable_resource"
                    + whereString;
            query = "SELECT * FROM scannable_resource"
                    + whereString
                    + " AND severity"
                    + " = (" + query + ") LIMIT 1;";

            cursor = new ThreatRecordCursor(db.rawQuery(query, null));
        } catch (Exception e) {
            logger.warn("ResourceDataTable error", e);
        }
        ThreatRecord.Severity highestSeverity = ThreatRecord.Severity.NONE;
        if (cursor != null) {
            ArrayList<AppSecurityResult> resourceDatas = cursor.readAll();
            if (resourceDatas.size() > 0 ) {
                /**
                 * It should be impossible to have more than one elem in resourceDatas arrylist
                 */
                AppSecurityResult resourceData = resourceDatas.get(0);
                ThreatRecord assessment = resourceData.getEffectiveAssessment();
                if (assessment != null && (category == null || category.equals(assessment.category))) {
                    highestSeverity = assessment.severity;
                }
            }
            cursor.close();
        }
        return highestSeverity;
    }

    /**
     * Finds all entries in the scannable resource table with the given hash.
     * @return the matching resources, or null if the query failed
     */
    public static ArrayList<AppSecurityResult> findByHash(String md5) {
        AbstractCursorReader<AppSecurityResult> cursor = null;
        try {
            SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
            String query = "SELECT * FROM scannable_resource"
                            + " WHERE hash"
                                  + "=" + DatabaseUtils.sqlEscapeString(md5);
            cursor = new ThreatRecordCursor(db.rawQuery(query, null));
        } catch (Exception e) {
            logger.warn("ResourceDataTable error", e);
        }
        // A null return means the query failed. An empty list means there were no matches.
        if (cursor != null) {
            ArrayList<AppSecurityResult> resources = cursor.readAll();
            cursor.close();
            return resources;
        }
        return null;
    }

    public static int countMatching(boolean ignored, ThreatCategory category, ThreatType type, ThreatRecord.Severity severity) {
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        ThreatRecordCursor cursor = null;
        List< AppSecurityResult > resources = new ArrayList<>();
        try {
            // Category, severity and ignored are filtered in SQL. The loop below then re-checks
            // severity against each row's threat record and applies the type filter.
            cursor = queryFiltered(db, severity, category, ignored);
            if (cursor != null) {
                resources = cursor.readAll();
            }
        } catch (Exception e) {
            logger.error("ResourceDataTable error", e);
        } finally {
            // If queryFiltered returned null, resources stays empty and the count is 0.
            closeQuietly(cursor);
        }

        // Now do some post-query filtering on the remaining properties
        int count = 0;
        for (AppSecurityResult res : resources) {
            ThreatRecord resource = res.getEffectiveAssessment();
            // Rows without a threat record are never counted, whatever the filters.
            if (resource == null) {
                continue;
            }

            if (severity != null) {
                ThreatRecord.Severity resSeverity;
                ThreatRecord assessment = res.getEffectiveAssessment();
                // A record whose category differs from the requested one counts as NONE. Such a
                // record fails any minimum above NONE.
                if (assessment == null || (category != null && !category.equals(assessment.category))) {
                    resSeverity = ThreatRecord.Severity.NONE;
                } else {
                    resSeverity = assessment.severity;
                }
                if (resSeverity.level < severity.level) {
                    continue;
                }
            }

            if (type != null) {
                if (resource.threatType == null) {
                    continue;
                }

                // A type whose name equals its base name matches any type with that base name
                if (type.name != null && type.name.equals(type.baseName)) {
                    if (!StringUtils.equals(type.baseName, resource.threatType.baseName)) {
                        continue;
                    }
                } else if (!type.equals(resource.threatType)) {
                    continue;
                }
            }

            ++count;
        }

        return count;
    }

    /**
     * deletes the resource Data from the scannable resource table
     * @param uri the application file name to be deleted
     * @return true if application was found and deleted
     */
    public static boolean deleteResource(String uri) {
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        int deletedRows = 0;
        try {
            deletedRows = db.delete("scannable_resource",
                    "uri=" +
                            DatabaseUtils.sqlEscapeString(uri), null);
        } catch (Exception e) {
            logger.warn("Couldn't delete resource from DB", e);
        }
        // toBoolean(int) is true for any non-zero count. A failed delete leaves 0 and returns
        // false.
        return BooleanUtils.toBoolean(deletedRows);
    }

    public static void closeQuietly(ThreatRecordCursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static AppSecurityResult findByUri(String uri) {
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        AppSecurityResult resource = null;
        ThreatRecordCursor cursor = null;
        try {
            // The uri is passed as a bound argument, so it needs no escaping.
            cursor = new ThreatRecordCursor(db.rawQuery("select * from scannable_resource where uri=?",
                    new String[] {uri}));

            if (cursor.cursor.getCount() > 1) {
                logger.error("{} entries found in resource data table for a given Uri", cursor.cursor.getCount());
            }
            // When the uri has duplicates, the count is logged and only the first row is returned.
            resource = cursor.readFirst();
        }
        catch(Exception e) {
            logger.error("ResourceDataTable error", e);
        } finally {
            closeQuietly(cursor);
        }
        return resource;
    }

    public static void createTable(SQLiteDatabase db) {
        try {
            StringBuilder createTable = new StringBuilder("CREATE TABLE scannable_resource (");
            String prefix = "uri TEXT NOT NULL   , "
                     + "hash TEXT NOT NULL, "
                     + "data TEXT NOT NULL ,"
                     + "ignored INTEGER DEFAULT 0,"
                     + "ota_version INTEGER NOT NULL,"
                     + " PRIMARY KEY (uri));";
            createTable.append(prefix);
            db.execSQL(createTable.toString());
        } catch (SQLException e) {
            // An existing table makes CREATE throw. The error is logged and the rebuild below runs
            // regardless.
            logger.error("Couldn't create Table", e);
        }
        // Rebuild the table with an autoincrement _id and a created_at column, then add the newer columns
        String DROP_TEMPORARY_TABLE_1 = "DROP TABLE IF EXISTS tempResourceDataTable;";

        // uri moves from PRIMARY KEY to UNIQUE, so the uri conflict that saveResource's replace
        // relies on still holds.
        String CREATE_TEMPORARY_TABLE_1 = "CREATE TABLE tempResourceDataTable (uri TEXT UNIQUE NOT NULL   , "
                + "hash TEXT NOT NULL, "
                + "data TEXT NOT NULL ,"
                + "ignored INTEGER DEFAULT 0,"
                + "ota_version INTEGER NOT NULL,"
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT);";
        // The SELECT * is positional. The source table must have exactly these five columns in
        // this order, or the insert fails.
        String COPY_RESOURCE_TABLE_TO_TEMP_1 =
                "INSERT INTO tempResourceDataTable (uri, hash, data, ignored, ota_version) SELECT * FROM scannable_resource;";
        String DROP_RESOURCE_TABLE = "DROP TABLE scannable_resource;";
        String RENAME_TEMPORARY_TABLE_1 = "ALTER TABLE tempResourceDataTable RENAME TO scannable_resource;";

        String DROP_TEMPORARY_TABLE_2 =
                "DROP TABLE IF EXISTS tempResourceDataTable2;";
        // created_at defaults to the current UTC time in the form yyyy-MM-ddTHH:mm:ssZ. Copied
        // rows get the time of this copy.
        String CREATE_TEMPORARY_TABLE_2 =
                "CREATE TABLE tempResourceDataTable2 (uri TEXT UNIQUE NOT NULL   , "
                + "hash TEXT NOT NULL, "
                + "data TEXT NOT NULL ,"
                + "ignored INTEGER DEFAULT 0,"
                + "ota_version INTEGER NOT NULL,"
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "created_at TEXT DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ', 'now')));";
        // The SELECT * supplies six columns here, including _id, so the ids assigned by the first
        // rebuild are kept.
        String COPY_RESOURCE_TABLE_TO_TEMP_2 =
                "INSERT INTO tempResourceDataTable2 (uri, hash, data, ignored, ota_version, _id) SELECT * FROM scannable_resource;";
        String RENAME_TEMPORARY_TABLE_2 = "ALTER TABLE tempResourceDataTable2 RENAME TO scannable_resource;";

        String ADD_DISPLAY_NAME =
                "ALTER TABLE scannable_resource ADD COLUMN display_name TEXT;";
        String ADD_GUID =
                "ALTER TABLE scannable_resource ADD COLUMN guid TEXT;";
        String ADD_OBSERVED_TIMESTAMP =
                "ALTER TABLE scannable_resource ADD COLUMN install_intent_observed_timestamp TEXT;";
        // Each copy must finish before its DROP TABLE, or the rows are lost.
        db.execSQL(DROP_TEMPORARY_TABLE_1);
        db.execSQL(CREATE_TEMPORARY_TABLE_1);
        db.execSQL(COPY_RESOURCE_TABLE_TO_TEMP_1);
        db.execSQL(DROP_RESOURCE_TABLE);
        db.execSQL(RENAME_TEMPORARY_TABLE_1);
        db.execSQL(DROP_TEMPORARY_TABLE_2);
        db.execSQL(CREATE_TEMPORARY_TABLE_2);
        db.execSQL(COPY_RESOURCE_TABLE_TO_TEMP_2);
        db.execSQL(DROP_RESOURCE_TABLE);
        db.execSQL(RENAME_TEMPORARY_TABLE_2);
        // Unlike guid and the timestamp column below, this ALTER is not caught, so an existing
        // display_name column aborts the rest.
        db.execSQL(ADD_DISPLAY_NAME);
        // Runs after the rebuilds, so the rows re-saved here already carry _id and created_at.
        addAssessmentColumns(db);
        try {
            db.execSQL(ADD_GUID);
        }
        catch (Exception e) {
            logger.error("ResourceDataTable could not add column", e);
        }
        try {
            db.execSQL(ADD_OBSERVED_TIMESTAMP);
        }
        catch (Exception e) {
            logger.error("ResourceDataTable could not add column", e);
        }
    }
}
