/*
 * Derives counts and flags from the four protection statuses in a DeviceFeatureCategoryState,
 * looks up a value supplied by the hosting activity, and copies or encrypts SQLite data. The
 * status helpers compare telveRiaStatus, screenLockStatus, rootStatus and theftStatus against
 * ProtectionState values. None of them keeps state, so they can be called in any order. copyTable
 * and encryptWhereArgs depend only on the cipher and the encrypted-column names the caller passes
 * in.
 */
package app.entitlement.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.alert2.DeviceFeatureCategoryState
import app.dashboard.segment.ProtectionState
import app.database.DatabaseException
import cache.AppLogger
import app.scan.AesCipher
import app.util.ValueProvider
import app.util.findActivity
import scheduler.api.ExceptionHandler

object EntitlementStateHelper : ExceptionHandler {

    // Logs exceptions raised while executing a task
    override fun handle(e: RuntimeException) {
        AppLogger().logger.warn("Acron - Received exception while executing task: ${e.message}", e)
    }

    /**
     * Counts the statuses other than NOT_ENTITLED and subtracts one. All four entitled gives 3,
     * one entitled gives 0, and none entitled gives -1.
     */
    @JvmStatic
    fun countEnabledStates(status: DeviceFeatureCategoryState): Int =
        status.run { listOf(
            telveRiaStatus,
            screenLockStatus,
            rootStatus,
            theftStatus)
        }.asIterable()
            .filterNot { it==ProtectionState.NOT_ENTITLED }
            .size - 1

    /**
     * The result ranges from 0 to 4; countEnabledAlert below follows the same pattern for
     * ENABLED_ALERT.
     */
    @JvmStatic
    fun countSetupNeeded(status: DeviceFeatureCategoryState): Int =
        status.run { listOf(
            telveRiaStatus,
            screenLockStatus,
            rootStatus,
            theftStatus)
        }.asIterable()
            .filter { it==ProtectionState.SETUP_NEEDED }
            .size

    /**
     * True only when telveRiaStatus is ENABLED_SAFE and each of the other three is ENABLED_SAFE,
     * DISABLED or NOT_ENTITLED; one SETUP_NEEDED or ENABLED_ALERT among them makes it false.
     */
    @JvmStatic
    fun isEnabledSafeOnly(status: DeviceFeatureCategoryState): Boolean =
        status.run {
            telveRiaStatus == ProtectionState.ENABLED_SAFE &&
                listOf(
                    screenLockStatus,
                    rootStatus,
                    theftStatus)
                    .asIterable()
                    .all {it==ProtectionState.ENABLED_SAFE || it==ProtectionState.DISABLED || it==ProtectionState.NOT_ENTITLED}
        }

    /**
     * The three AlertOnly checks differ only in which status must be ENABLED_ALERT. For example,
     * if telveRiaStatus and rootStatus both alert, isFirstAlertOnly and isThirdAlertOnly are both
     * false.
     */
    @JvmStatic
    fun isFirstAlertOnly(status: DeviceFeatureCategoryState): Boolean =
        status.run {
            telveRiaStatus == ProtectionState.ENABLED_ALERT &&
                listOf(
                    screenLockStatus,
                    rootStatus,
                    theftStatus)
                    .asIterable()
                    .none { it==ProtectionState.ENABLED_ALERT }
        }

    @JvmStatic
    fun isSecondAlertOnly(status: DeviceFeatureCategoryState): Boolean =
        status.run {
            screenLockStatus == ProtectionState.ENABLED_ALERT &&
                listOf(
                    telveRiaStatus,
                    rootStatus,
                    theftStatus)
                    .asIterable()
                    .none { it==ProtectionState.ENABLED_ALERT }
        }

    @JvmStatic
    fun isThirdAlertOnly(status: DeviceFeatureCategoryState): Boolean =
        status.run {
            rootStatus == ProtectionState.ENABLED_ALERT &&
                listOf(
                    telveRiaStatus,
                    screenLockStatus,
                    theftStatus)
                    .asIterable()
                    .none { it==ProtectionState.ENABLED_ALERT }
        }

    @JvmStatic
    fun countEnabledAlert(status: DeviceFeatureCategoryState): Int =
        status.run { listOf(
            telveRiaStatus,
            screenLockStatus,
            rootStatus,
            theftStatus)
        }.asIterable()
            .filter { it==ProtectionState.ENABLED_ALERT }
            .size

    /**
     * Builds the list once and scans it twice: true when at least one status is SETUP_NEEDED and
     * none is ENABLED_ALERT.
     */
    @JvmStatic
    fun isSetupThenAlert(status: DeviceFeatureCategoryState): Boolean =
        status.run { listOf(
            telveRiaStatus,
            screenLockStatus,
            rootStatus,
            theftStatus) }.asIterable().let {
                it.any {state -> state==ProtectionState.SETUP_NEEDED}
                && it.none {state -> state==ProtectionState.ENABLED_ALERT}
        }

    @JvmStatic
    fun getActivityScopeFromView(viewGroup: ViewGroup): Any? {
        // Returns null when the context is null or when findActivity yields something that is not
        // a ValueProvider; the fragment variant below works the same way.
        return (viewGroup.context?.findActivity() as? ValueProvider<*>)?.get()
    }

    @JvmStatic
    fun getActivityScopeFromFragment(fragment: Fragment): Any? {
        return (fragment.context?.findActivity() as? ValueProvider<*>)?.get()
    }

    /**
     * Shifts indexes 0 to 5 up by one. Any other index, such as -1 or 6, maps to 1, the same
     * result as index 0.
     */
    @JvmStatic
    fun fromIndex(i: Int): Int =
        when(i) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 1
        }

    // Helper to copy rows between tables
    @JvmStatic
    fun copyTable(
        db: SQLiteDatabase,
        oldTable: String,
        newTable: String,
        colMap: HashMap<String, String>,
        cipher: AesCipher?,
        encryptedColumns: Set<String>?
    ) {
        var cursor: Cursor? = null
        try {
            // Reads every column of every row; only columns with an entry in colMap are copied,
            // under their mapped names.
            cursor = db.query(oldTable, null, null, null, null, null, null)
            if (cursor?.moveToFirst() == true) {
                val colCount = cursor.columnCount
                do {
                    val values = ContentValues()
                    for (i in 0 until colCount) {
                        val oldName = cursor.getColumnName(i)
                        val newName = colMap[oldName]
                        if (newName != null) {
                            var value = cursor.getString(i)
                            // Every value is read as a string. Encryption is keyed on the new
                            // column name, so encryptedColumns must list target names, and it runs
                            // only when both cipher and encryptedColumns are given.
                            if (cipher != null && encryptedColumns != null && encryptedColumns.contains(newName))
                                value = cipher.encrypt(value)
                            values.put(newName, value)
                        }
                    }
                    // A row with no mapped columns is skipped rather than inserted empty. A failed
                    // insert throws DatabaseException and stops the copy, and rows already
                    // inserted are not removed here.
                    if (values.size() > 0 && db.insert(newTable, null, values) == -1L)
                        throw DatabaseException("insert failed")
                } while (cursor.moveToNext())
            }
        } finally {
            // The cursor is closed on every path, including an empty table and a thrown insert
            // failure.
            cursor?.close()
        }
    }

    /**
     * For a set of encryptedColumns and a where clause/args, encrypt WHERE args if the left col is encrypted.
     */
    @JvmStatic
    fun encryptWhereArgs(
        cipher: AesCipher,
        encryptedColumns: Set<String>,
        where: String,
        args: Array<String>
    ): Array<String> {
        // Splits the clause on AND or OR in any letter case and assumes each condition with a
        // placeholder uses the next arg in order. Example: "name = ? AND age > ?" with
        // encryptedColumns {name} gives "name=?" and "age>?", so only args[0] is encrypted.
        val tokens = where.split(Regex("(?i) AND | OR "))
        var argIdx = 0
        // Works on a copy, so the caller's args array is left unchanged.
        val encArgs = args.copyOf()
        for (token in tokens) {
            val clean = token.replace(Regex("\\s+|[()]"), "")
            // Three-character operators are tested first, because "<=?" also ends with "=?" and
            // would otherwise leave "<" on the column name. A condition with no trailing
            // placeholder, such as "x=5", is skipped without advancing argIdx.
            val opLen = when {
                clean.endsWith("==?") || clean.endsWith("<>?") || clean.endsWith("!=?") || clean.endsWith("<=?")
                || clean.endsWith(">=?") -> 3
                clean.endsWith("=?") || clean.endsWith(">?") || clean.endsWith("<?") -> 2
                else -> continue
            }
            // An operator with nothing before it leaves col null, so no arg is encrypted, but the
            // placeholder is still counted.
            val col = clean.dropLast(opLen).ifEmpty { null }
            if (col != null && encryptedColumns.contains(col)) {
                // Placeholders beyond args.size advance argIdx without touching any arg, so no
                // out-of-range index occurs.
                if (argIdx < encArgs.size)
                    encArgs[argIdx] = cipher.encrypt(encArgs[argIdx])
            }
            argIdx++
        }
        return encArgs
    }
}
