/*
 * Holds the app changes to report upstream and turns them into one JSON object string together
 * with a tenant name. Both constructors go through initialize, so the three lists are never null
 * and start as copies of any lists passed in. toJson writes installed apps as an object keyed by
 * app id and the other two lists as arrays of strings. It logs each app entry and the full result.
 */
package com.telteno.ucf.services.dis

import appinfo.AppInfo
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger2

class DisPayload {
    
    var installedApps: ArrayList<AppInfo> = ArrayList()
    var uninstalledApps: ArrayList<String> = ArrayList()
    var autoBlockedApps: ArrayList<String> = ArrayList()


    constructor() {
        initialize(null, null, null)
    }

    constructor(
            installedApps: ArrayList<AppInfo>?,
            uninstalledApps: ArrayList<String>?,
            autoBlockedApps: ArrayList<String>?
    ) {
        initialize(installedApps, uninstalledApps, autoBlockedApps)
    }

    /**
     * Copies the passed lists instead of keeping them, so later changes to the caller's lists do
     * not reach the payload; a null argument leaves that list empty.
     */
    private fun initialize(
            installedApps: ArrayList<AppInfo>?,
            uninstalledApps: ArrayList<String>?,
            autoBlockedApps: ArrayList<String>?
    ) {
        this.installedApps = ArrayList<AppInfo>()
        this.uninstalledApps = ArrayList<String>()
        this.autoBlockedApps = ArrayList<String>()
        installedApps?.let { this.installedApps.addAll(it) }
        uninstalledApps?.let { this.uninstalledApps.addAll(it) }
        autoBlockedApps?.let { this.autoBlockedApps.addAll(it) }
    }

    fun toJson(tenantName: String): String {
        val installedAppsJson = JsonObject()
        for (installedApp in installedApps) {
            // Built only for the log line below; the entry stored in the result is a separate
            // object with the same three fields.
            val appJson = JsonObject()
            appJson.addProperty("package", installedApp.packageName)
            appJson.addProperty("label", installedApp.label)
            appJson.addProperty("app_store", installedApp.appStore)
            Logger2.log("I", "DisItem", appJson.toString())
            val installedAppJson = JsonObject()
            installedAppJson.addProperty("package", installedApp.packageName)
            installedAppJson.addProperty("label", installedApp.label)
            installedAppJson.addProperty("app_store", installedApp.appStore)
            // Keyed by id, so if two apps share an id only the last one stays in the output.
            installedAppsJson.add(installedApp.id, installedAppJson)
        }
        val uninstalledAppsJson = JsonArray()
        for (uninstalledApp in uninstalledApps) {
            // A null entry is written as JSON null instead of being skipped, so the array keeps
            // the list's length.
            uninstalledAppsJson.add(if (uninstalledApp == null) JsonNull.INSTANCE else JsonPrimitive(uninstalledApp))
        }
        val autoBlockedAppsJson = JsonArray()
        for (autoBlockedApp in autoBlockedApps) {
            autoBlockedAppsJson.add(if (autoBlockedApp == null) JsonNull.INSTANCE else JsonPrimitive(autoBlockedApp))
        }

        val appListUpdateJson = JsonObject()
        appListUpdateJson.add(JSON_ATTR_INSTALLED_APPS, installedAppsJson)
        appListUpdateJson.add(JSON_ATTR_UNINSTALLED_APPS, uninstalledAppsJson)
        appListUpdateJson.add(JSON_ATTR_AUTOBLOCKED_APPS, autoBlockedAppsJson)
        // Result shape:
        // {"installed_apps":{id:{package,label,app_store}},"uninstalled_apps":[...],"auto_blocked_apps":[...],"tenant_name":...}.
        appListUpdateJson.addProperty(JSON_ATTR_TENANT_NAME, tenantName)
        Logger2.log("I", "DisItem", "Dis json: $appListUpdateJson")
        return appListUpdateJson.toString()
    }

    companion object DisPayloadCompanion {
        const val JSON_ATTR_INSTALLED_APPS = "installed_apps"
        const val JSON_ATTR_UNINSTALLED_APPS = "uninstalled_apps"
        const val JSON_ATTR_AUTOBLOCKED_APPS = "auto_blocked_apps"
        const val JSON_ATTR_TENANT_NAME = "tenant_name"
    }
}
