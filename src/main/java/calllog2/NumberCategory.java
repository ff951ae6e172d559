/*
 * Ten fixed categories with no extra data. getEntries returns the same EnumEntries list, built
 * once from values(), on every call.
 */
package calllog2;

public enum NumberCategory {
    ACCOUNT_SERVICE,
    FRAUD,
    NONPROFIT,
    POLITICAL,
    PRIVATE,
    SPAM,
    SURVEY,
    TELEMARKETER,
    UNFLAGGED_IDENTIFIED,
    UNFLAGGED_UN_IDENTIFIED;

    private static final kotlin.enums.EnumEntries<NumberCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<NumberCategory> getEntries() {
        return entries;
    }
}
