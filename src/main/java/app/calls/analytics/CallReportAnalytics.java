/*
 * Builds and sends a "Call Reported" analytics event. reportCall maps the spam type to a category
 * label through ReportCategory and the spam category to a subcategory label through
 * ReportSubcategory. It then adds block-list status and comment length, merges these with KPI data
 * built from the user id and call reason, and hands the map to the analytics helper. The two
 * nested enums only hold the lowercase labels sent as property values.
 */
package app.calls.analytics;

import com.quavidex.client.companion.data.SpamType;

import analytics.events.KpiEventData;
import app.analytics8.AnalyticsHelper;
import app.obsanex.SpamCategory;
import kotlin.enums.EnumEntries;
import app.util.iter.MapBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class CallReportAnalytics {
    public final AnalyticsHelper analytics;

    /**
     * The label, not the constant name, is what gets sent, so NOT_SPAM is reported as "not spam"
     * with a space.
     */
    public enum ReportCategory {
        SPAM("spam"),
        FRAUD("fraud"),
        NOT_SPAM("not spam");

        /**
         * Built once from values() when the enum class initialises, and returned as is by
         * getEntries.
         */
        private static final EnumEntries<ReportCategory> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final String reportCategory;

        ReportCategory(String reportCategory) {
            this.reportCategory = reportCategory;
        }

        public static EnumEntries<ReportCategory> getEntries() {
            return $ENTRIES;
        }

        public final String getReportCategory() {
            return this.reportCategory;
        }
    }

    public enum ReportSubcategory {
        GENERAL_SPAM("general"),
        TELEMARKETER("telemarketer"),
        ACCOUNT_SERVICES("account services"),
        POLITICAL_CALL("political"),
        SURVEY("survey"),
        NONPROFIT("nonprofit");

        private static final EnumEntries<ReportSubcategory> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final String reportSubcategory;

        ReportSubcategory(String reportSubcategory) {
            this.reportSubcategory = reportSubcategory;
        }

        public static EnumEntries<ReportSubcategory> getEntries() {
            return $ENTRIES;
        }

        public final String getReportSubcategory() {
            return this.reportSubcategory;
        }
    }

    public CallReportAnalytics(AnalyticsHelper analyticsHelper) {
        this.analytics = analyticsHelper;
    }

    /**
     * commentsLength is sent as given, so callers pass the comment length rather than the comment
     * text.
     */
    public final void reportCall(int userId, SpamType hiyaSpamType, SpamCategory spamCategory, boolean onBlockList, int commentsLength, String callReason) {
        String category;
        String subcategory;
        // Stays null when spamCategory is null or unmapped, and String.valueOf later turns that
        // into the text "null", unlike report_category, which falls back to an empty string.
        String reportSubcategory = null;
        KpiEventData kpiEventData = new KpiEventData(null, null, null, null, null, null, null, null, null, null, null, null, String.valueOf(userId), null, null, callReason, null, null, 208776);
        HashMap hashMap = new HashMap();
        // Starts empty so that a null or unmapped spam type sends report_category as an empty
        // string.
        String reportCategory = "";
        if (hiyaSpamType != null) {
            // Example: RISK gives "fraud", NUISANCE gives "spam", NOT_SPAM gives "not spam", and
            // any other constant gives an empty string.
            switch (hiyaSpamType) {
                case NOT_SPAM:
                    category = ReportCategory.NOT_SPAM.getReportCategory();
                    break;
                case RISK:
                    category = ReportCategory.FRAUD.getReportCategory();
                    break;
                case NUISANCE:
                    category = ReportCategory.SPAM.getReportCategory();
                    break;
                default:
                    category = "";
                    break;
            }
            if (category != null) {
                reportCategory = category;
            }
        }
        hashMap.put("report_category", reportCategory);
        if (spamCategory != null) {
            switch (spamCategory) {
                case GENERAL_SPAM:
                    subcategory = ReportSubcategory.GENERAL_SPAM.getReportSubcategory();
                    break;
                case TELEMARKETER:
                    subcategory = ReportSubcategory.TELEMARKETER.getReportSubcategory();
                    break;
                case ACCOUNT_SERVICES:
                    subcategory = ReportSubcategory.ACCOUNT_SERVICES.getReportSubcategory();
                    break;
                case POLITICAL_CALL:
                    subcategory = ReportSubcategory.POLITICAL_CALL.getReportSubcategory();
                    break;
                case SURVEY:
                    subcategory = ReportSubcategory.SURVEY.getReportSubcategory();
                    break;
                case NONPROFIT:
                    subcategory = ReportSubcategory.NONPROFIT.getReportSubcategory();
                    break;
                default:
                    subcategory = null;
                    break;
            }
            if (subcategory != null) {
                reportSubcategory = subcategory;
            }
        }
        hashMap.put("report_subcategory", String.valueOf(reportSubcategory));
        hashMap.put("on_block_list", String.valueOf(onBlockList));
        hashMap.put("comments.string_length", String.valueOf(commentsLength));
        // The event fields and the KPI map are combined into one LinkedHashMap before the event is
        // tracked.
        LinkedHashMap properties = MapBuilder.merge(hashMap, kpiEventData.toMap());
        this.analytics.trackEvent("Call Reported", properties);
    }
}
