/*
 * Keeps an app's security scan results in a local SQLite database and manages that database's
 * schema from creation through upgrades and downgrades. A single shared manager owns the helper
 * and a set of table fields, and all its read and write methods run under one lock object. Results
 * move between three stores: the general resource table, the active threat table, and a resolved
 * table that receives a record when a resource is deleted. On first creation it also imports rows
 * from a separate legacy database, rebuilding each result from the resource's current scan bytes
 * and stored assessments.
 */
package app.resourcedata

import android.app.Application
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.config2.ApplicationProvider
import app.device2.UuidGenerator
import app.di.components.ServiceLocator
import app.ota.OtaComponent
import app.resources.AppUtils
import app.scan9.AppResources
import app.scan9.ScanResultUtils
import com.peltara.appssecurity.security.AppSecurityResult
import com.peltara.appssecurity.security.LegacyThreatDao
import com.peltara.appssecurity.security.SecuritySettingsProvider
import com.peltara.appssecurity.security.ThreatDatabase
import com.peltara.appssecurity.security.ThreatRecord
import com.peltara.appssecurity.security.WeldeDor
import com.peltara.shaded.slf4j.Logger
import newsroom.NewsroomComponent
import java.io.File
import java.util.Date
import hashing.HashUtils
import org.apache.commons.lang3.ArrayUtils
import threat.model.ThreatRecord as Assessment
import threat.model.ResponseKind
import threat.model.ThreatCategory
import threat.model.ThreatStore
import threat.model.ThreatType
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Normally reached through getInstance in the companion, so that one helper and one lock serve
 * every caller; constructing it directly yields a second helper and a separate lock.
 */
class SecurityResourceManager (
        private var application: Application) {

    /**
     * Used by callers and by the methods below through getInstance().dbHelper; its
     * getWritableDatabase reuses one cached handle.
     */
    @JvmField
    var dbHelper: DatabaseHelper = DatabaseHelper(application, ThreatHolder())
    /**
     * Read only in getAssessment, where its delay value is compared with a stored assessment's
     * timestamp to decide whether that record is still usable.
     */
    private var clock = ServiceLocator.component(OtaComponent::class.java).scheduler
    /**
     * The table fields below act only as null gates: each method checks its field and then calls
     * the table type's own static functions, never a function on the instance, so setting a field
     * to null turns that store's calls into no-ops with the default result.
     */
    @JvmField
    var monitoredThreatTable: MonitoredThreatsQuery? = MonitoredThreatsQuery()
    private var assessmentTable: AssessmentTable? = AssessmentTable()
    @JvmField
    var activeThreatTable: ActiveThreatStore? = ActiveThreatStore()
    @JvmField
    var resolvedThreatTable: ResolvedThreatsTable? = ResolvedThreatsTable()
    @JvmField
    var scannableResourceTable: ResourceDataTable? = ResourceDataTable()

    /**
     * Guards every table read and write in this class and in the upgrade path; JVM monitors are
     * reentrant, so nested synchronized blocks on it in one thread do not deadlock.
     */
    @JvmField
    val lock = Any()

    /**
     * The upgradeHelper argument is stored but is not read by any code shown here; the schema
     * logic uses the table types' static functions directly.
     */
    inner class DatabaseHelper (application: Application, private var upgradeHelper: ThreatHolder) : SQLiteOpenHelper(application, DB_NAME, null, DB_VERSION) {

        // The first successful open is kept and returned on every later call, so all callers share
        // one handle instead of reopening the database.
        override fun getWritableDatabase(): SQLiteDatabase? {
            if (database == null) {
                database = super.getWritableDatabase()
            }
            return database
        }

        // Also assigned in onCreate, onUpgrade and onDowngrade, so the handle being created or
        // migrated becomes the cached one before any table code runs against it.
        var database: SQLiteDatabase? = null

        /**
         * Called when the database is created for the first time. This is where the
         * creation of tables and the initial population of the tables should happen.
         *
         * @param db The database.
         */
        override fun onCreate(db: SQLiteDatabase) {
            database = db
            // The resource and assessment tables are created first because the legacy import
            // further down saves into the resource table and looks up assessments.
            ResourceDataTable.createTable(db)
            AssessmentTable.createTable(db)

            // Each table is created in its own try block so that a failure on one table is logged
            // and the remaining tables are still created.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS active_threats (uri TEXT NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, _id INTEGER PRIMARY KEY AUTOINCREMENT, created_at TEXT DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ', 'now')), display_name TEXT, assessment_type INTEGER, severity INTEGER, guid TEXT, install_intent_observed_timestamp TEXT);")
            } catch (exception: SQLException) {
                ActiveThreatStore.LOGGER.error("Couldn't create Table", exception)
            }

            try {
                // The table is created in its oldest form and then brought forward with the same
                // steps an upgrade would run, which leaves it matching upgraded databases; if the
                // CREATE or the display_name change throws, the steps after it are skipped.
                db.execSQL("CREATE TABLE IF NOT EXISTS resolved_threats (uri TEXT NOT NULL, hash TEXT NOT NULL, data  TEXT NOT NULL, ota_version INTEGER NOT NULL,incident_id INTEGER, created_at TEXT NOT NULL, resolved_at TEXT NOT NULL,  PRIMARY KEY (uri, resolved_at));")
                db.execSQL("ALTER TABLE resolved_threats ADD COLUMN display_name TEXT;")
                ResolvedThreatsTable.upgradeResolvedThreatsTable(db)
                // Nested so that a failure adding guid is logged on its own and does not go to the
                // outer handler.
                try {
                    db.execSQL("ALTER TABLE resolved_threats ADD COLUMN guid TEXT;")
                } catch (exception: Exception) {
                    ResolvedThreatsTable.logger.error("ResolvedThreatsTable could not add column", exception)
                }
            } catch (exception: SQLException) {
                ResolvedThreatsTable.logger.error("Couldn't create Table", exception)
            }

            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS monitored_threats (incident_id LONG,  PRIMARY KEY (incident_id));")
            } catch (exception: SQLException) {
                MonitoredThreatsQuery.logger.error("Couldn't create Table", exception)
            }

            // The import runs only when the legacy threatstore database file exists; a fresh
            // install without that file skips the whole block.
            var legacyDb: File = application.getDatabasePath("threatstore.db")
            if (legacyDb.exists()) {
                val legacyStore: ThreatDatabase
                // Lazily creates the shared legacy store while holding its class monitor, so two
                // threads reaching this point still end up with a single instance.
                synchronized(ThreatDatabase::class.java) {
                    if (ThreatDatabase.instance == null) {
                        ThreatDatabase.instance = ThreatDatabase()
                    }
                    legacyStore = ThreatDatabase.instance
                }
                var legacyDbAdapter = legacyStore.database

                val legacyRecords = ArrayList<ThreatRecord>()
                var cursor: Cursor? = null
                try {
                    val readableDatabase = legacyDbAdapter.helper.readableDatabase
                    // A distinct query over every row with no filter; each row is turned into a
                    // record by the legacy DAO, and any error stops the load, keeps the records
                    // read so far and is logged.
                    cursor = readableDatabase.query(true, "threatstore", LegacyThreatDao.COLUMNS, null, null, null, null, null, null)
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            legacyRecords.add(LegacyThreatDao.fromCursor(cursor))
                        }
                    }
                } catch (exception: Exception) {
                    LegacyThreatDao.logger.error("Failed to load threat entries", exception)
                } finally {
                    cursor?.close()
                }

                // Each legacy record becomes a new result keyed by its uri, with the hex of the
                // resource's current scan bytes as its hash.
                for (threatRecord in legacyRecords) {
                    val resourceUri = threatRecord.uri
                    val resource = AppResources.getInstance().openResource(resourceUri)
                    // A resource whose scan bytes come back null, for example one no longer
                    // present, is skipped and not imported.
                    val scanBytes = ScanResultUtils.getScanBytes(resource) ?: continue
                    var scannable = AppSecurityResult(HashUtils.encodeHex(scanBytes), resourceUri, null, null)

                    // The legacy ignored flag maps to IGNORED; every other record is treated as
                    // CONFIRMED.
                    if (threatRecord.ignored) {
                        scannable.status = AppSecurityResult.ResultStatus.IGNORED
                    } else {
                        scannable.status = AppSecurityResult.ResultStatus.CONFIRMED
                    }

                    // The stored id array is cloned and boxed so it can be iterated as objects;
                    // ids that getAssessment cannot resolve, including 0, are dropped, so a result
                    // can be saved with fewer assessments than ids, or none.
                    val threatIds = ArrayUtils.toObject(threatRecord.threatIds.clone())
                    val resourceManager = SecurityResourceManager.getInstance()

                    for (threatId in threatIds) {
                        val assessment = resourceManager.getAssessment(threatId)
                        if (assessment != null) {
                            scannable.assessments.add(assessment)
                        }
                    }

                    // Saved through the db passed to onCreate rather than through the helper,
                    // since the helper is still in the middle of creating the database.
                    ResourceDataTable.saveResource(db, scannable)
                }

                // Clears every legacy row after the loop, whether or not loading succeeded, so a
                // later creation does not import the same records again.
                try {
                    legacyDbAdapter.helper.writableDatabase.delete("threatstore", null, null)
                } catch (exception: Exception) {
                    LegacyThreatDao.logger.error("Error clearing db", exception)
                }
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Steps are keyed to ranges of oldVersion, so a jump across several versions applies
            // each missing step in order; for example 3 to 11 runs the rebuild at 1..3, then
            // display_name, assessment columns, guid and the install timestamp column.
            this.database = db
            if (newVersion > oldVersion) {
                // Versions 8 and 10 skip this block entirely; version 9 skips every numbered step
                // and runs only the column check below.
                if (oldVersion in 1..7 || oldVersion == 9) {
                    if (oldVersion in 1..2) { // migration from DB version 1 and 2
                        db.execSQL("DROP TABLE IF EXISTS tempResourceDataTable;")
                        db.execSQL("CREATE TABLE tempResourceDataTable (uri TEXT UNIQUE NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, _id INTEGER PRIMARY KEY AUTOINCREMENT);")
                        // SELECT * fills five named columns, so this copy relies on the old table
                        // having exactly uri, hash, data, ignored and ota_version in that order;
                        // the table is rebuilt because SQLite cannot add a UNIQUE constraint in
                        // place.
                        db.execSQL("INSERT INTO tempResourceDataTable (uri, hash, data, ignored, ota_version) SELECT * FROM scannable_resource;")
                        db.execSQL("DROP TABLE scannable_resource;")
                        db.execSQL("ALTER TABLE tempResourceDataTable RENAME TO scannable_resource;")
                    }

                    if (oldVersion in 1..3) {
                        db.execSQL("DROP TABLE IF EXISTS tempResourceDataTable2;")
                        db.execSQL("CREATE TABLE tempResourceDataTable2 (uri TEXT UNIQUE NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, _id INTEGER PRIMARY KEY AUTOINCREMENT, created_at TEXT DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ', 'now')));")
                        // Here the old table must have six columns ending with _id, which the
                        // previous step guarantees; rebuilding keeps existing ids and fills
                        // created_at with its default.
                        db.execSQL("INSERT INTO tempResourceDataTable2 (uri, hash, data, ignored, ota_version, _id) SELECT * FROM scannable_resource;")
                        db.execSQL("DROP TABLE scannable_resource;")
                        db.execSQL("ALTER TABLE tempResourceDataTable2 RENAME TO scannable_resource;")
                    }

                    if (oldVersion in 1..4) {
                        // migration from DB version 1 to 4
                        db.execSQL("ALTER TABLE scannable_resource ADD COLUMN display_name TEXT;")
                    }

                    if (oldVersion in 1..5) {
                        ResourceDataTable.addAssessmentColumns(db)
                    }

                    // Wrapped so that a column already present makes the ALTER fail with a logged
                    // error instead of stopping the upgrade.
                    if (oldVersion in 1..6) {
                        try {
                            db.execSQL("ALTER TABLE scannable_resource ADD COLUMN guid TEXT;")
                        } catch (exception: Exception) {
                            ResourceDataTable.logger.error("ResourceDataTable could not add column", exception)
                        }
                    }

                    if (oldVersion in 1..7) {
                        try {
                            db.execSQL("ALTER TABLE scannable_resource ADD COLUMN install_intent_observed_timestamp TEXT;")
                        } catch (exception: Exception) {
                            ResourceDataTable.logger.error("ResourceDataTable could not add column", exception)
                        }
                    }

                    // Check if the ResourceDataTable has the install_intent_observed_timestamp column
                    val cursor = db.rawQuery("PRAGMA table_info(scannable_resource)", null)
                    // SQLite's table_info returns one row per column with the column name at index
                    // 1; the loop stops at the first match.
                    cursor.moveToFirst()
                    var hasColumn = false
                    do {
                        val colName = cursor.getString(1)
                        if ("install_intent_observed_timestamp" == colName) {
                            hasColumn = true
                            break
                        }
                    } while (cursor.moveToNext())
                    cursor.close()

                    // Repairs databases that reached this point without the column, for example
                    // those coming from version 9, which skip the numbered step above.
                    if (!hasColumn) {
                        ResourceDataTable.logger.info("Column {} is missing to ResourceDataTable. Altering table.", "install_intent_observed_timestamp")
                        try {
                            db.execSQL("ALTER TABLE scannable_resource ADD COLUMN install_intent_observed_timestamp TEXT;")
                        } catch (exception: Exception) {
                            ResourceDataTable.logger.error("ResourceDataTable could not add column", exception)
                        }
                    }
                }
            }

            //another table was added
            if (oldVersion == 1) {
                // Only version 1 lacked the assessment table; later versions already have it.
                AssessmentTable.createTable(db)
            }

            if (newVersion > oldVersion) {
                if (oldVersion in 1..8) {
                    // IF NOT EXISTS keeps this harmless if the table was created some other way;
                    // the column list matches the one used in onCreate.
                    db.execSQL("CREATE TABLE IF NOT EXISTS active_threats (uri TEXT NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, _id INTEGER PRIMARY KEY AUTOINCREMENT, created_at TEXT DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ', 'now')), display_name TEXT, assessment_type INTEGER, severity INTEGER, guid TEXT, install_intent_observed_timestamp TEXT);")
                }

                // Versions 1..4 get the table in its base form, 1..5 get the resolved table's
                // upgrade, and all of 1..6 then try to add guid, so for example a version 5
                // database runs only the last two steps.
                if (oldVersion in 1..6) {
                    if (oldVersion in 1..4) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS resolved_threats (uri TEXT NOT NULL, hash TEXT NOT NULL, data  TEXT NOT NULL, ota_version INTEGER NOT NULL,incident_id INTEGER, created_at TEXT NOT NULL, resolved_at TEXT NOT NULL,  PRIMARY KEY (uri, resolved_at));")
                        db.execSQL("ALTER TABLE resolved_threats ADD COLUMN display_name TEXT;")
                    }
                    if (oldVersion in 1..5) {
                        ResolvedThreatsTable.upgradeResolvedThreatsTable(db)
                    }
                    // A failure here, such as an existing guid column, is logged and the upgrade
                    // continues.
                    try {
                        db.execSQL("ALTER TABLE resolved_threats ADD COLUMN guid TEXT;")
                    } catch (exception: Exception) {
                        ResolvedThreatsTable.logger.error("ResolvedThreatsTable could not add column", exception)
                    }
                }

                if (oldVersion in 1..7) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS monitored_threats (incident_id LONG,  PRIMARY KEY (incident_id));")
                }
            }

            // Runs on every upgrade regardless of version, copying each resource that has at least
            // one assessment into the active threat table.
            synchronized(lock) {
                // Reads through the db being upgraded, not the helper, because the helper is still
                // opening the database.
                for (scannableResult in ResourceDataTable.queryAll(db)) {
                    if (!scannableResult.assessments.isEmpty()) {
                        ActiveThreatStore.upsert(db, scannableResult)
                    }
                }
            }

            // Resources that are not active threats get a fresh guid
            if (oldVersion + 1 <= 11 && 11 <= newVersion) {
                // The guard is true only when the upgrade crosses version 11: 10 to 11 runs it,
                // while 11 to 12 gives 12 <= 11 and skips.
                ThreatHolder.logger.info("[DbUpgradeSecurityResourceManager] Updating Guids for safe resource.")
                // Collects the guids of the active threats copied above; any resource whose guid
                // is not among them is treated as a resource with no threat.
                val guids = ActiveThreatStore.queryAll(db).map { (it as AppSecurityResult).guid }
                for (scannableResult in ResourceDataTable.queryAll(db)) {
                    // Each such resource is saved back with a newly generated guid, so its old
                    // guid no longer matches any active threat.
                    if (!guids.contains(scannableResult.guid)) {
                        scannableResult.guid = UuidGenerator.generate()
                        ResourceDataTable.saveResource(db, scannableResult)
                    }
                }
            } else {
                ThreatHolder.logger.info("[DbUpgradeSecurityResourceManager] Skip updating Guids for safe resource.")
            }
        }

        // Downgrade discards all stored data: each table is dropped and rebuilt in its current
        // form, and the resolved table is brought forward with the same steps used in onCreate.
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            this.database = db

            db.execSQL("DROP TABLE scannable_resource;")
            ResourceDataTable.createTable(db)

            db.execSQL("DROP TABLE assessment;")
            AssessmentTable.createTable(db)

            db.execSQL("DROP TABLE active_threats;")
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS active_threats (uri TEXT NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, _id INTEGER PRIMARY KEY AUTOINCREMENT, created_at TEXT DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ', 'now')), display_name TEXT, assessment_type INTEGER, severity INTEGER, guid TEXT, install_intent_observed_timestamp TEXT);")
            } catch (exception: SQLException) {
                ActiveThreatStore.LOGGER.error("Couldn't create Table", exception)
            }

            db.execSQL("DROP TABLE resolved_threats;")
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS resolved_threats (uri TEXT NOT NULL, hash TEXT NOT NULL, data  TEXT NOT NULL, ota_version INTEGER NOT NULL,incident_id INTEGER, created_at TEXT NOT NULL, resolved_at TEXT NOT NULL,  PRIMARY KEY (uri, resolved_at));")
                db.execSQL("ALTER TABLE resolved_threats ADD COLUMN display_name TEXT;")
                ResolvedThreatsTable.upgradeResolvedThreatsTable(db)
                try {
                    db.execSQL("ALTER TABLE resolved_threats ADD COLUMN guid TEXT;")
                } catch (exception: Exception) {
                    ResolvedThreatsTable.logger.error("ResolvedThreatsTable could not add column", exception)
                }
            } catch (exception: SQLException) {
                ResolvedThreatsTable.logger.error("Couldn't create Table", exception)
            }

            db.execSQL("DROP TABLE monitored_threats;")
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS monitored_threats (incident_id LONG,  PRIMARY KEY (incident_id));")
            } catch (exception: SQLException) {
                MonitoredThreatsQuery.logger.error("Couldn't create Table", exception)
            }

            // After the tables are rebuilt, the old and new versions are passed on to the newsroom
            // profile source.
            ServiceLocator.component(NewsroomComponent::class.java).profileSource.onDowngrade(oldVersion, newVersion)
        }
    }

    /**
     * Find url in the list of active threats.
     * @param resourceUri The resource uri to find.
     * @return The resource result, null if not found.
     */
    fun findActiveThreat(resourceUri: String): AppSecurityResult? {
        var scannableResult: AppSecurityResult? = null
        // Returns null both when the active threat table field is null and when no row has this
        // uri.
        synchronized(lock) {
            if (activeThreatTable != null) {
                scannableResult = ActiveThreatStore.queryByUri(resourceUri)
            }
        }

        return scannableResult
    }

    /**
     * Get a list of all resources tested and ignored.
     * @return A list of all resources.
     */
    val scannableResources: ArrayList<AppSecurityResult>
        get() {
            // Returns the table rows from inside the lock; the empty list is built only when the
            // resource table field is null.
            val list: ArrayList<AppSecurityResult>
            synchronized(lock) {
                if (scannableResourceTable != null) {
                    return ResourceDataTable.queryAll(dbHelper.writableDatabase)
                }
                list = ArrayList()
            }

            return list

        }

    /**
     * Retrieve an assessment by its id.
     *
     * @param id database id of the assessment.
     * @return the assessment, null if it is not found.
     */
    fun getAssessment(id: Long): Assessment? {
        // An id of 0 is treated as no assessment, and no lookup is made.
        if (id == 0L) {
            return null
        }

        // Read outside the lock; only the database lookup below is serialized.
        val cachedThreat = ThreatStore.INSTANCE.getEvent(id)
        var threatRecord: Assessment? = synchronized(lock) {
            if (assessmentTable != null) AssessmentTable.findById(id) else null
        }

        // The stored record is replaced by the cached one when there is no stored record, when
        // nothing is cached and the scheduler's delay is greater than the stored timestamp, or
        // when the stored timestamp is not newer than the cached one. For example, stored 100 and
        // cached 150 returns the cached copy, stored 200 and cached 150 keeps the stored one, and
        // stored 100 with no cache and a delay of 300 returns null.
        if (threatRecord == null || (
                        (cachedThreat == null && clock.delay > threatRecord.timestamp) ||
                                (cachedThreat != null && threatRecord.timestamp <= cachedThreat.timestamp))) {
            threatRecord = cachedThreat
        }

        return threatRecord

    }

    /**
     * Find a given url in the list of tested and ignored resources.
     * @param resourceUri The resource uri to find.
     * @return The resource result, null if not found.
     */
    fun findScannableResource(resourceUri: String): AppSecurityResult? {
        var scannableResult: AppSecurityResult? = null
        synchronized(lock) {
            if (scannableResourceTable != null) {
                scannableResult = ResourceDataTable.findByUri(resourceUri)
            }
        }

        return scannableResult
    }

    /**
     * Passes the given filters to the table of tested and ignored resources.
     * @return The value returned by the table, 0 if the table is unavailable.
     */
    fun createResource(
        keepOneActiveThreat: Boolean,
        threatCategory: ThreatCategory?,
        threatType: ThreatType?,
        severity2: Assessment.Severity
    ): Int {
        // Despite its name, this holds the number of matching rows reported by the resource table,
        // and stays 0 when that table's field is null.
        var savedSuccessfully = 0
        synchronized(lock) {
            if (scannableResourceTable != null) {
                savedSuccessfully = ResourceDataTable.countMatching(
                    keepOneActiveThreat,
                    threatCategory,
                    threatType,
                    severity2
                )
            }
        }

        return savedSuccessfully
    }

    /**
     * Replaces a previous resource result with a more recent one
     * Used to update assessments without firing a resolution
     * @param scannableResult The new assessment resource
     * @return true if the resource was replaced
     */
    fun replaceResource(scannableResult: AppSecurityResult): Boolean {
        synchronized(lock) {
            // A result with an effective assessment whose guid already exists among resolved
            // threats is refused, and nothing is saved.
            if (scannableResult.effectiveAssessment != null && resolvedThreatTable != null) {
                if (ResolvedThreatsTable.existsByGuid(
                        getInstance().dbHelper.writableDatabase,
                        scannableResult
                    )
                ) {
                    return false
                }
            }

            // Stays false when the resource table field is null or the save throws; the exception
            // is logged and not rethrown.
            var savedSuccessfully = false
            if (scannableResourceTable != null) {
                try {
                    savedSuccessfully =
                        ResourceDataTable.saveResource(getInstance().dbHelper.writableDatabase, scannableResult)
                } catch (e: Exception) {
                    ResourceDataTable.logger.error("Couldn't replace resource", e)
                }
            }

            val assessments = scannableResult.assessments

            // Assessments are written only after their resource saved successfully, so a failed
            // save leaves the assessment table unchanged.
            if (savedSuccessfully) {
                for (a in assessments) {
                    // Nested lock on the same monitor already held above; it is reentrant, so this
                    // does not block.
                    synchronized(lock) {
                        if (assessmentTable != null) {
                            AssessmentTable.save(a)
                        }
                    }
                }
            }

            return savedSuccessfully
        }
    }

    /**
     * Delete a given resource result from the result table, and add it to resolved threats table
     * @param resourceUri The resource uri to delete.
     * @return true if the resource is deleted and saved as a resolved threat
     */
    fun deleteResource(resourceUri: String): Boolean {
        // Both the resource and active threat fields must be set, otherwise nothing is changed.
        synchronized(lock) {
            if (scannableResourceTable == null || activeThreatTable == null) {
                return false
            }

            // The row is read before it is deleted, since its hash, guid and assessment are needed
            // later for the report and the resolved record.
            val scannableResult: AppSecurityResult =
                ResourceDataTable.findByUri(resourceUri) ?: return false

            // Steps are not wrapped in a transaction: once this delete succeeds it stays done,
            // even if a later step returns false.
            val saved: Boolean = ResourceDataTable.deleteResource(resourceUri)
            if (!saved) {
                LOG.error("Cannot delete resource {} from ScannableResource.", resourceUri)
                return false
            }

            // Looked up separately because a resource can be in the resource table without being
            // an active threat; in that case the report is skipped, but the resolved record is
            // still saved.
            val oldScannable: AppSecurityResult? =
                ActiveThreatStore.queryByUri(resourceUri)

            if (oldScannable != null) {
                if (!ActiveThreatStore.deleteByUri(resourceUri)) {
                    LOG.error("Error deleting resource {} from ActiveThreat.", resourceUri)
                    return false
                }

                // Only a stored threat is reported; the package name is passed only for package
                // uris.
                if (oldScannable.isThreat()) {
                    val packageName: String? =
                        if (AppUtils.isPackageUri(resourceUri)) oldScannable.packageName else null
                    // SAME_HASH when the active threat's hash equals the scanned resource's hash,
                    // otherwise DIFFERENT_HASH; for example, hashes that differ after an app
                    // update give DIFFERENT_HASH.
                    val responseType: ResponseKind =
                        if (oldScannable.hash == scannableResult.hash) ResponseKind.SAME_HASH else ResponseKind.DIFFERENT_HASH

                    // Read resource data from AppResources
                    try {
                        // The opened resource is not kept; if the package is not found, the error
                        // is logged and the report is still sent.
                        AppResources.getInstance().openResource(
                            scannableResult.uri
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        LOG.error("Error retrieving scannable from resource")
                    }

                    val settings = ServiceLocator.component(
                        SecuritySettingsProvider::class.java
                    )
                    // The report pairs the active threat's id with the guid and effective
                    // assessment of the resource row read at the start.
                    settings.getReportSettings().reportResolvedThreat(
                        oldScannable.id,
                        scannableResult.guid,
                        responseType,
                        resourceUri,
                        packageName,
                        scannableResult.effectiveAssessment
                    )
                }
            }

            // Stamped with the current time when the record is built.
            val responseRecord = WeldeDor(scannableResult, Date())

            var resolvedSaved = false

            if (resolvedThreatTable != null) {
                resolvedSaved = ResolvedThreatsTable
                    .saveResolvedThreat(getInstance().dbHelper.writableDatabase, responseRecord)
            }

            // The result reflects only the resolved save, so true means the row was deleted and
            // recorded as resolved, and false when the resolved table field is null.
            return resolvedSaved
        }
    }

    companion object {
        const val DB_NAME = "security.db"
        /**
         * The upgrade path refreshes guids when crossing version 11, so it is tied to this value;
         * raising it needs matching steps in onUpgrade.
         */
        const val DB_VERSION = 11

        /**
         * Created lazily by getInstance and never cleared.
         */
        private var instance: SecurityResourceManager? = null

        @JvmField
        val LOG: Logger = LoggerFactory.getLogger(SecurityResourceManager::class.java.name)

        /**
         * Synchronized on the companion, so concurrent first calls still create only one manager,
         * built with the application given by the service locator.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SecurityResourceManager {
            var securityRes = instance

            if (securityRes == null) {
                securityRes = SecurityResourceManager(
                    ServiceLocator.component(ApplicationProvider::class.java).application()
                )
                instance = securityRes
            }
            return securityRes
        }
    }
}
