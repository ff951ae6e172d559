/*
 * Five ratings, RATING_1 through RATING_5 at ordinals 0–4; getEntries returns them cached in
 * order.
 */
package app.account4;

public enum Rating {
    RATING_1,
    RATING_2,
    RATING_3,
    RATING_4,
    RATING_5;

    public static kotlin.enums.EnumEntries<Rating> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries<Rating> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
