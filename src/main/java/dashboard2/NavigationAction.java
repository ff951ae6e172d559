package dashboard2;

import app.di.components.ServiceLocator;
import app.enums.EnumEntries;

public enum NavigationAction {
    UP_BUTTON, SPAM;

    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final EnumEntries<NavigationAction> $ENTRIES = ServiceLocator.entriesOf(values());

    public static EnumEntries<NavigationAction> getEntries() {
        return $ENTRIES;
    }

}
