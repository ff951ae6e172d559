/*
 * Records one block-list change for analytics. updateBlockList applies the default mask, sends a
 * "Block List Updated" event carrying the added, removed, previous and new counts plus KPI fields,
 * then writes the new count to blockListCounter, the userProperties reporter, preferences and
 * attributeStore. The instance only holds these collaborators; the static method reads them from
 * the instance it is given.
 */
package app.calls.analytics;

import android.content.SharedPreferences;

import app.analytics6.AnalyticsAttribute;
import app.analytics6.Reporter;
import app.analytics7.AnalyticsDataStore;
import app.analytics8.AnalyticsHelper;
import app.calllog4.RecentActivityView;

import analytics.events.KpiEventData;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class BlockListAnalytics {
    public final AnalyticsHelper analytics;
    public final Reporter userProperties;
    public final RecentActivityView blockListCounter;
    public final AnalyticsDataStore attributeStore;
    public final SharedPreferences preferences;

    public BlockListAnalytics(SharedPreferences preferences, Reporter userProperties, AnalyticsHelper analytics, AnalyticsDataStore attributeStore, RecentActivityView blockListCounter) {
        this.analytics = analytics;
        this.userProperties = userProperties;
        this.blockListCounter = blockListCounter;
        this.attributeStore = attributeStore;
        this.preferences = preferences;
    }

    // Bits 4, 8 and 16 of the mask replace phoneNumber, phoneNumbersAddedCount and phoneNumbersRemovedCount with their defaults.
    public static void updateBlockList(BlockListAnalytics blockListAnalytics, int id, String phoneNumber, int phoneNumbersAddedCount, int phoneNumbersRemovedCount, int universalCounter, int personalCount, int number) {
        if ((number & 4) != 0) {
            phoneNumber = null;
        }
        if ((number & 8) != 0) {
            phoneNumbersAddedCount = 0;
        }
        if ((number & 16) != 0) {
            phoneNumbersRemovedCount = 0;
        }
        // Only id and phoneNumber vary in the KPI data here, and after the mask step phoneNumber
        // may be null.
        KpiEventData kpiEventData = new KpiEventData(null, null, null, null, null, null, null, null, null, null, null, null, String.valueOf(id), "null", null, phoneNumber, null, null);
        HashMap hashMap = new HashMap();
        hashMap.put("phone_numbers_added.count", String.valueOf(phoneNumbersAddedCount));
        hashMap.put("phone_numbers_removed.count", String.valueOf(phoneNumbersRemovedCount));
        hashMap.put("block_list.previous.count", String.valueOf(universalCounter));
        hashMap.put("block_list.new.count", String.valueOf(personalCount));
        // The four count entries go in first and the KPI map is added over them, so a KPI key with
        // the same name would replace a count.
        LinkedHashMap properties = new LinkedHashMap(hashMap);
        properties.putAll(kpiEventData.toMap());
        blockListAnalytics.analytics.trackEvent("Block List Updated", properties);
        // universalCounter only reaches the event; everything written afterwards is personalCount.
        // Example: previous 3 and new 5 send "3" and "5", then 5 goes to all four targets.
        blockListAnalytics.blockListCounter.setPageSize(personalCount);
        Integer oldValue = personalCount;
        Reporter reporter = blockListAnalytics.userProperties;
        AnalyticsAttribute analyticsAttribute = AnalyticsAttribute.Companion.getCALL_FILTERS_BLOCK_LIST_COUNT();
        reporter.report(analyticsAttribute, oldValue);
        // apply() commits the edit asynchronously, so the preference may not be on disk yet when
        // this method returns.
        blockListAnalytics.preferences.edit().putInt(analyticsAttribute.getName(), personalCount).apply();
        String newValue = oldValue.toString();
        blockListAnalytics.attributeStore.putString("analytics.call.filters.block.list.count", newValue);
    }
}
