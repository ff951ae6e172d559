/*
 * Dashboard tabs in declaration order, CALLS (ordinal 0) then TEXTS (ordinal 1), each carrying the
 * string resource id for its title.
 */
package app.calls.dashboard;

import com.att.mobilesecurity.R;

public enum ElroRioTab {
    CALLS(R.string.calls_and_messages_feature_calls_button_text),
    TEXTS(R.string.calls_and_texts_feature_texts_tab);

    private final int titleId;
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ElroRioTab(int titleId) {
        this.titleId = titleId;
    }

    public static kotlin.enums.EnumEntries<ElroRioTab> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns a resource id, not text, so resolve it through Android resources before display.
     */
    public final int getTitleId() {
        return this.titleId;
    }
}
