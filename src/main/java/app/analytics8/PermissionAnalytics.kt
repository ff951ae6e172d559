/*
 * Counts how many packages hold each permission group, stores each count in SharedPreferences and
 * reports a combined summary as the APP_ACCESS_COUNTS user attribute. loadAppPermissionCounts
 * subscribes to grantee info on the background scheduler and keeps only groups known to
 * PermissionGroupModels. It writes per-type counts, then rebuilds the summary, reports it and
 * caches it in a second preferences store. saveAccessSummary re-reports the cached summary,
 * falling back to one built from the current counts. Stream errors go to ActionDispatcher id 0,
 * which logs them with this object's logger.
 */
package app.analytics8

import android.content.SharedPreferences
import app.account.PermissionGroupType
import app.analytics6.AnalyticsAttribute
import app.analytics6.Reporter
import app.list.PermissionGroupModels
import com.peltara.shaded.slf4j.Logger as Logger2
import com.peltara.shaded.slf4j.LoggerFactory
import app.privacy.advisor.PermissionGroupGranteesInfo
import app.privacy.advisor.PermissionGroupSource
import com.google.android.gms.internal.play_billing.u1_2
import rx.Scheduler

/**
 * sharedPreference holds one integer count per permission type, while attributeSharedPref holds
 * the last built summary string under the attribute's key.
 */
class PermissionAnalytics(
    val obleVo: PermissionGroupSource,
    val permissionGroupModels: PermissionGroupModels,
    val userAttributeHelper: Reporter,
    val sharedPreference: SharedPreferences,
    val attributeSharedPref: SharedPreferences,
    val backgroundScheduler: Scheduler
) : AppAccessCountAnalyticsAttributes {
    /**
     * Also read by ActionDispatcher's id 0 branch to log stream errors.
     */
    val logger: Logger2
    /**
     * Groups with at least one package are appended here and never removed. Each emission
     * therefore rewrites counts for every group stored so far.
     */
    val pendingGroups: ArrayList<PermissionGroupGranteesInfo>

    init {
        this.logger = LoggerFactory.getLogger(PermissionAnalytics::class.java)
        this.pendingGroups = ArrayList<PermissionGroupGranteesInfo>()
    }

    override fun saveAccessSummary() {
        val attribute = AnalyticsAttribute.APP_ACCESS_COUNTS
        val name = attribute.key
        // The fallback summary is built from current counts even when a cached summary exists.
        val defaultSummary: String = buildAccessSummary()
        val summary = attributeSharedPref.getString(name, defaultSummary).toString()
        userAttributeHelper.report(attribute, summary)
    }

    override fun loadAppPermissionCounts() {
        val observable = obleVo.observeGranteesInfo(true).subscribeOn(backgroundScheduler)
        // A group passes only if its name is a key of modelsMap; the key set is copied into a new
        // list on every check.
        val inner: (PermissionGroupGranteesInfo) -> Boolean = { group ->
            ArrayList(permissionGroupModels.modelsMap.keys).contains(group.permissionGroup.name)
        }
        val action: (PermissionGroupGranteesInfo) -> Unit = { pg ->
            if (pg.packageInfoList.isNotEmpty()) {
                pendingGroups.add(pg)
            }
            for (pendingGroup in pendingGroups) {
                val permissionTypes = u1_2.r(PermissionGroupType.values())
                while (permissionTypes.hasNext()) {
                    val type = permissionTypes.next() as PermissionGroupType
                    // Matching is by group name against each type's permissionGroupName. For
                    // example, a matching group with 3 packages and a type whose key is K stores 3
                    // under analytics_app_access_count_K.
                    if (pendingGroup.permissionGroup.name == type.permissionGroupName) {
                        val packageNamesCount: Int = pendingGroup.packageInfoList.size
                        sharedPreference.edit().putInt("analytics_app_access_count_" + type.key, packageNamesCount).apply()
                    }
                }
            }
            val summary: String = buildAccessSummary()
            userAttributeHelper.report(AnalyticsAttribute.APP_ACCESS_COUNTS, summary)
            attributeSharedPref.edit().putString(AnalyticsAttribute.APP_ACCESS_COUNTS.key, buildAccessSummary()).apply()
        }
        observable.x(inner).U(action, ActionDispatcher(this, 0)) // 0 is callback ID for error
    }

    /**
     * Joins key=count segments with "&" in a fixed order. For example, a calendar count of 2 makes
     * the first segment the calendar key followed by "=2".
     */
    override fun buildAccessSummary(): String {
        return formatAccessCount(PermissionGroupType.CALENDAR_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.CAMERA_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.CAMERA_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.CONTACTS_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.LOCATION_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.MICROPHONE_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.PHONE_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.BODY_SENSOR_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.SMS_ACCESS) + "&" +
                formatAccessCount(PermissionGroupType.STORAGE_ACCESS)
    }

    fun formatAccessCount(permissionGroupType: PermissionGroupType): String {
        val key = "analytics_app_access_count_" + permissionGroupType.key
        // A type with no stored count reads as 0, so it still appears in the summary as key=0.
        return permissionGroupType.key + "=" + sharedPreference.getInt(key, "0".toInt())
    }
}
