/*
 * Keeps profiles and sessions in a version-1 SQLite file through an inner SQLiteOpenHelper. open
 * must come before any query, insert, update or delete, because they use a database field that
 * stays null until then and again after close.
 */
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import com.att.vpn.VpnSessionDetails;

/**
 * Stand-in for strongSwan's profile store (the strongSwan client library is not served by any
 * registry): the VPN profiles and the recorded VPN sessions in local SQLite tables, opened and
 * closed around each use.
 */
public class VpnProfileDataSource {
    private static final String DATABASE_NAME = "strongswan.db";
    private static final String TABLE = "vpnprofile";
    private static final String[] COLUMNS = {"_id", "name", "gateway", "vpn_type", "username",
            "password", "certificate", "pkcs_password", "package_name", "app_list"};
    private static final String SESSIONS = "vpnsession";
    private static final String[] SESSION_COLUMNS = {"ssid", "mac_address", "wifi_connect_time",
            "wifi_disconnect_time", "wifi_data_usage", "rssi", "encryption_type", "latitude", "longitude",
            "accuracy", "upload_speed", "download_speed", "latency", "protocol"};

    private final Helper helper;
    private SQLiteDatabase database;

    public VpnProfileDataSource(Context context) {
        this.helper = new Helper(context.getApplicationContext());
    }

    public VpnProfileDataSource open() {
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return this;
    }

    public void close() {
        if (database != null) {
            helper.close();
            database = null;
        }
    }

    /**
     * Stores a new profile; its id becomes the row id.
     */
    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = toValues(profile);
        if (profile.getId() == 0) {
            values.remove("_id");
        }
        long id = database.insert(TABLE, null, values);
        if (id == -1) {
            return null;
        }
        profile.setId(id);
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        return database.update(TABLE, toValues(profile), "_id = ?",
                new String[]{String.valueOf(profile.getId())}) > 0;
    }

    public List<VpnProfile> getAllVpnProfiles() {
        List<VpnProfile> profiles = new ArrayList<>();
        try (Cursor cursor = database.query(TABLE, COLUMNS, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                VpnProfile profile = new VpnProfile();
                profile.setId(cursor.getLong(0));
                profile.setName(cursor.getString(1));
                profile.setGateway(cursor.getString(2));
                String type = cursor.getString(3);
                profile.setVpnType(type == null ? null : VpnType.valueOf(type));
                profile.setUsername(cursor.getString(4));
                profile.setPassword(cursor.getString(5));
                profile.setCertByteArray(cursor.getBlob(6));
                profile.setPcksPwd(cursor.getString(7));
                profile.setPackageName(cursor.getString(8));
                profile.setAppListAsJsonString(cursor.getString(9));
                profiles.add(profile);
            }
        }
        return profiles;
    }

    public List<VpnSessionDetails> getAllVpnSessionDetails() {
        List<VpnSessionDetails> sessions = new ArrayList<>();
        try (Cursor cursor = database.query(SESSIONS, SESSION_COLUMNS, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                sessions.add(new VpnSessionDetails(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getString(6),
                        cursor.getDouble(7), cursor.getDouble(8), cursor.getFloat(9), cursor.getDouble(10),
                        cursor.getDouble(11), cursor.getLong(12), cursor.getString(13)));
            }
        }
        return sessions;
    }

    /**
     * Deletes the sessions that match; a null clause deletes them all.
     */
    public int deleteVpnSessionInfo(String whereClause, String[] whereArgs) {
        return database.delete(SESSIONS, whereClause, whereArgs);
    }

    private static ContentValues toValues(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("_id", profile.getId());
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("vpn_type", profile.getVpnType() == null ? null : profile.getVpnType().name());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        values.put("certificate", profile.getCertByteArray());
        values.put("pkcs_password", profile.getPcksPwd());
        values.put("package_name", profile.getPackageName());
        values.put("app_list", profile.getAppListAsJsonString());
        return values;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " gateway TEXT, vpn_type TEXT, username TEXT, password TEXT, certificate BLOB,"
                    + " pkcs_password TEXT, package_name TEXT, app_list TEXT)");
            db.execSQL("CREATE TABLE " + SESSIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT,"
                    + " mac_address TEXT, wifi_connect_time INTEGER, wifi_disconnect_time INTEGER,"
                    + " wifi_data_usage INTEGER, rssi INTEGER, encryption_type TEXT, latitude REAL,"
                    + " longitude REAL, accuracy REAL, upload_speed REAL, download_speed REAL, latency INTEGER,"
                    + " protocol TEXT)");
        }

        /**
         * Empty in this stub, so a changed schema is never migrated, whereas strongSwan's own
         * helper upgrades older tables version by version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
