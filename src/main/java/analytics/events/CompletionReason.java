/*
 * Gives the completion reasons user, error and none, each carrying the lowercase text that
 * getReason returns, plus getEntries for the shared list of all constants.
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum CompletionReason {
    USER("user"),
    ERROR("error"),
    NONE("none");

    private static final EnumEntries<CompletionReason> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String reason;
    CompletionReason(String reason){
        this.reason = reason;
    }

    public static EnumEntries<CompletionReason> getEntries() {
        return $ENTRIES;
    }

    public String getReason(){
        return this.reason;
    }
}
