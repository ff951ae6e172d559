/*
 * Two navigation actions, the up button and spam, with an entries list that is built once.
 */
package dashboard2;

import kotlin.enums.EnumEntries;

public enum NavigationAction {
    UP_BUTTON, SPAM;

    private static final EnumEntries<NavigationAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NavigationAction> getEntries() {
        return $ENTRIES;
    }

}
