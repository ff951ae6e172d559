/*
 * Two app variants; getEntries returns a Kotlin EnumEntries built once from values() at class
 * load.
 */
package app.product;


public enum AppType {
    LOOKOUT_LIFE_APP,
    CONSUMER_APP;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AppType> getEntries() {
        return $ENTRIES;
    }
}
