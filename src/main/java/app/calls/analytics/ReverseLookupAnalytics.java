/*
 * Sends a "Reverse Number Searched" analytics event. trackReverseLookup records whether a name was
 * found, merges that with KPI data built from the user id and the searched number, and passes the
 * combined map to the analytics helper.
 */
package app.calls.analytics;

import analytics.events.KpiEventData;
import app.analytics8.AnalyticsHelper;
import app.animation.AppUtils;
import app.util.iter.MapBuilder;

import calllog2.HiyaCallDataSource;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Scheduler;

public final class ReverseLookupAnalytics {
    public final AnalyticsHelper analytics;
    public final HiyaCallDataSource lookupService;
    public final Scheduler scheduler;
    public final Logger logger;

    public ReverseLookupAnalytics(AnalyticsHelper analyticsHelper, HiyaCallDataSource hiyaCallDataSource, Scheduler scheduler) {
        this.analytics = analyticsHelper;
        this.lookupService = hiyaCallDataSource;
        this.scheduler = scheduler;
        int loadState = LoggerFactory.INIT;
        this.logger = AppUtils.loggerFor(ReverseLookupAnalytics.class, "getLogger(...)");
    }

    public final void trackReverseLookup(int userId, String phoneNumber, boolean statusId) {
        KpiEventData kpiEventData = new KpiEventData(null, null, null, null, null, null, null, null, null, null, null, null, String.valueOf(userId), null, null, phoneNumber, null, null, 208776);
        HashMap hashMap = new HashMap();
        // statusId is the name-found flag and is sent as the text "true" or "false".
        hashMap.put("name_found", String.valueOf(statusId));
        LinkedHashMap properties = MapBuilder.merge(hashMap, kpiEventData.toMap());
        this.analytics.trackEvent("Reverse Number Searched", properties);
    }
}
