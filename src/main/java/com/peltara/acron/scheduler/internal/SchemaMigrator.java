/*
 * Applies one database upgrade step to the task store, chosen by the target version number.
 * Version 2 drops every table and recreates the task info and task status tables, so stored rows
 * are lost. Versions 3 through 6 keep the schema and prune task rows whose factory class cannot be
 * loaded or does not implement TaskExecutorFactory. Any other version is logged and left alone.
 */
package com.peltara.acron.scheduler.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.acron.TaskExecutorFactory;
import com.peltara.acron.greendao.DaoMaster;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

class SchemaMigrator {
    private final Logger log = LoggerFactory.getLogger(SchemaMigrator.class);

    public void migrate(SQLiteDatabase db, int version) {
        switch (version) {
            case 2:
                log.e("migrating to version: {} attempting to drop and recreate tables", version);
                recreateTables(db);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                log.e("migrating to version: {} attempting to clear deprecated classes", version);
                removeDeprecatedTasks(db);
                break;
            default:
                log.a("unknown migrate version: {} doing nothing", version);

        }
    }

    /**
     * Ids are collected during the scan and deleted only after the cursor is closed, so rows are
     * not removed from the table while the cursor is still reading it.
     */
    private void removeDeprecatedTasks(SQLiteDatabase db) {
        List<String> idsToDelete = new ArrayList<>();
        Cursor cursor = db.query("tasks", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int colIdx = cursor.getColumnIndex(TaskInfoModelDao.Properties.Id.columnName);
                String className = cursor.getString(cursor.getColumnIndex(TaskInfoModelDao.Properties.FactoryClass.columnName));

                try {
                    // Class.forName also initialises the named class when it loads, as a side
                    // effect of this check.
                    Class<?> classObject = Class.forName(className);
                    if (!TaskExecutorFactory.class.isAssignableFrom(classObject)) {
                        log.c("Removing task because associated factoryClass={} is not a TaskExecutorFactory", className);
                        idsToDelete.add(cursor.getString(colIdx));
                    }
                } catch (ClassNotFoundException e) {
                    log.c("Removing task because associated factoryClass={} is deprecated ", className);
                    idsToDelete.add(cursor.getString(colIdx));
                }
            }
            cursor.close();
        }
        // Each id is bound as a parameter, so one delete statement runs for each pruned row.
        for(String id : idsToDelete) {
            db.delete("tasks", TaskInfoModelDao.Properties.Id.columnName + "=?", new String[]{id});
        }
    }

    private void recreateTables(SQLiteDatabase db) {
        // The true argument lets the drop skip tables that do not exist; the creates pass false,
        // since the drop has just cleared them.
        DaoMaster.dropAllTables(db, true); // drops all tables
        TaskInfoModelDao.createTable(db, false);
        TaskStatusModelDao.createTable(db, false);
    }
}
