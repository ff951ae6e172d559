package app.reportspam;

import com.att.mobilesecurity.R;

/**
 * Tabs of the spam report screen. Each tab carries the string resource id of its title.
 */
public enum SpamReportTab {
    OptionA(R.string.report_spam_option_a_tab),
    OptionB(R.string.report_spam_option_b_tab);

    private final int titleId;

    private static final rq0.a_2<SpamReportTab> ENTRIES = cf.a_2.j(values());

    SpamReportTab(int id) {
        this.titleId = id;
    }

    public static rq0.a_2<SpamReportTab> getEntries() {
        return ENTRIES;
    }

    public final int getTitleId() {
        return this.titleId;
    }
}
