/*
 * Enumerates two tabs, each holding the string resource id of its title. getEntries returns a
 * Kotlin EnumEntries list that is built once from values(), in declaration order.
 */
package app.reportspam;

import com.att.mobilesecurity.R;

public enum SpamReportTab {
    OptionA(R.string.report_spam_option_a_tab),
    OptionB(R.string.report_spam_option_b_tab);

    private final int titleId;

    private static final kotlin.enums.EnumEntries<SpamReportTab> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    SpamReportTab(int id) {
        this.titleId = id;
    }

    public static kotlin.enums.EnumEntries<SpamReportTab> getEntries() {
        return ENTRIES;
    }

    public final int getTitleId() {
        return this.titleId;
    }
}
