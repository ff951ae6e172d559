/*
 * Defines the fixed set of help topics that InfoNavigator and InfoScreen take. Each topic pairs a
 * toolbar title string resource with an ordered list of InfoItem entries, built once when the enum
 * class loads. Every topic's first item has no title and uses its main-info string. Later items
 * pair an optional title resource with a description resource. getEntries exposes the constants in
 * declaration order through Kotlin's EnumEntries, which the static block prepares.
 */
package app.info;

import com.att.mobilesecurity.R;

import java.util.List;

public enum InfoTopic {
    /**
     * Each item is an optional title resource, a description resource and a flag. The title is
     * boxed as Integer so that null can mark an untitled item. In this topic, as in six of the
     * eight, every flag is true.
     */
    NETWORK_CALL_PREFERENCES(R.string.info_network_call_preferences_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_network_call_preferences_main_info, true), new InfoItem(Integer.valueOf(R.string.info_network_call_preferences_title), R.string.info_network_call_preferences_description, true), new InfoItem(Integer.valueOf(R.string.info_network_call_preferences_title_2), R.string.info_network_call_preferences_description_2, true)})),
    NETWORK_CALL_PROTECTION(R.string.info_network_call_protection_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_network_call_protection_main_info, true), new InfoItem(Integer.valueOf(R.string.info_network_call_protection_title), R.string.info_network_call_protection_description, true), new InfoItem(Integer.valueOf(R.string.info_network_call_protection_title_2), R.string.info_network_call_protection_description_2, true)})),
    /**
     * Unlike most topics, every item after the first carries a false flag here. The last item has
     * a null title like the first, so untitled items are not limited to the opening one.
     */
    WI_FI_SECURITY(R.string.info_wi_fi_security_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_wi_fi_security_main_info, true), new InfoItem(Integer.valueOf(R.string.info_wi_fi_security_title), R.string.info_wi_fi_security_description, false), new InfoItem(Integer.valueOf(R.string.info_wi_fi_security_title_2), R.string.info_wi_fi_security_description_2, false), new InfoItem(Integer.valueOf(R.string.info_wi_fi_security_title_3), R.string.info_wi_fi_security_description_3, false), new InfoItem(Integer.valueOf(R.string.info_wi_fi_security_title_4), R.string.info_wi_fi_security_description_4, false), new InfoItem(null, R.string.info_wi_fi_security_description_5, false)})),
    /**
     * This topic follows the same flag pattern as WI_FI_SECURITY. Its untitled third item sits
     * between titled ones, so a null title can appear at any position in the list.
     */
    SAFE_BROWSING(R.string.info_safe_browsing_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_safe_browsing_main_info, true), new InfoItem(Integer.valueOf(R.string.info_safe_browsing_title), R.string.info_safe_browsing_description, false), new InfoItem(null, R.string.info_safe_browsing_description_note, false), new InfoItem(Integer.valueOf(R.string.info_safe_browsing_title_2), R.string.info_safe_browsing_description_2, false), new InfoItem(Integer.valueOf(R.string.info_safe_browsing_title_3), R.string.info_safe_browsing_description_3, false), new InfoItem(null, R.string.info_safe_browsing_description_4, false)})),
    DEVICE_PROTECTION(R.string.info_device_device_protection_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_device_device_protection_main_info, true), new InfoItem(Integer.valueOf(R.string.info_device_device_protection_title), R.string.info_device_device_protection_description, true), new InfoItem(Integer.valueOf(R.string.info_device_device_protection_title_secondary), R.string.info_device_device_protection_description_secondary, true)})),
    THEFT_ALERTS(R.string.info_device_theft_alerts_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_device_theft_alerts_main_info, true), new InfoItem(Integer.valueOf(R.string.info_device_theft_alerts_title), R.string.info_device_theft_alerts_description, true)})),
    CALL_BREACH_REPORTS(R.string.info_call_breach_report_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_call_breach_report_main_info, true), new InfoItem(Integer.valueOf(R.string.info_call_breach_report_title), R.string.info_call_breach_report_description, true), new InfoItem(Integer.valueOf(R.string.info_call_breach_report_title_secondary), R.string.info_call_breach_report_description_secondary, true), new InfoItem(Integer.valueOf(R.string.info_call_breach_report_title_third), R.string.info_call_breach_report_description_third, true)})),
    CALL_IDENTITY_MONITORING(R.string.info_call_identity_monitoring_toolbar_title, kotlin.collections.CollectionsKt.listOf(new InfoItem[]{new InfoItem(null, R.string.info_call_identity_monitoring_main_info, true), new InfoItem(Integer.valueOf(R.string.info_call_identity_monitoring_title), R.string.info_call_identity_monitoring_description, true), new InfoItem(Integer.valueOf(R.string.info_call_identity_monitoring_title_secondary), R.string.info_call_identity_monitoring_description_secondary, true), new InfoItem(Integer.valueOf(R.string.info_call_identity_monitoring_title_third), R.string.info_call_identity_monitoring_description_third, true)}));
    
    /**
     * Assigned in the static block below, after all constants exist, so it holds all eight in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries<InfoTopic> $ENTRIES;
    /**
     * Shared by all callers: getContent returns this same list instance on every call rather than
     * a copy.
     */
    private final List<InfoItem> content;
    private final int toolbarTitleResId;

    public static kotlin.enums.EnumEntries<InfoTopic> getEntries() {
        return $ENTRIES;
    }

    static {
        // Calling values() here works because enum constants are initialized before this static
        // block runs. It returns a fresh array, which enumEntries then wraps.
        InfoTopic[] topics = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(topics);
    }

    /**
     * Each constant passes its title and list straight in; both are stored as given, with no
     * checks.
     */
    private InfoTopic(int toolbarTitleResId, List<InfoItem> content) {
        this.toolbarTitleResId = toolbarTitleResId;
        this.content = content;
    }

    public final List<InfoItem> getContent() {
        return this.content;
    }

    public final int getToolbarTitleResId() {
        return this.toolbarTitleResId;
    }
}
