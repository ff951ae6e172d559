/*
 * Two enum constants, each carrying a title string id, a button string id, an icon drawable id and
 * a test tag prefix. All four are fixed at construction and only read through getters.
 */
package app.downgrade;

import com.att.mobilesecurity.R;

public enum SubscriptionProvider {
    /**
     * Ordinal 0. Arguments follow the constructor order text, button, icon, prefix, so swapping
     * the first two ids would swap the title and button text.
     */
    APPLE(
            R.string.downgrade_account_screen_apple_subscription_bottom_sheet_title,
            R.string.downgrade_account_screen_apple_subscription_bottom_sheet_button,
            R.drawable.active_armor_apple_store,
            "Apple"
    ),
    GOOGLE(
            R.string.downgrade_account_screen_google_subscription_bottom_sheet_title,
            R.string.downgrade_account_screen_google_subscription_bottom_sheet_button,
            R.drawable.active_armor_google_play_icon,
            "Google"
    );

    /**
     * Built in static initialization after both constants exist, so it holds both in declaration
     * order.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    // Resources for title text.
    private final  int textResId;

    public static kotlin.enums.EnumEntries<SubscriptionProvider> getEntries() {
        return $ENTRIES;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getButtonResId() {
        return buttonResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTestTagPrefix() {
        return testTagPrefix;
    }

    // Private constructor to assign resources.
    SubscriptionProvider(int textResId, int buttonResId, int iconResId, String testTagPrefix) {
        // The fields are declared below this constructor, which Java allows for instance fields;
        // each final field is assigned exactly once here.
        this.textResId = textResId;
        this.buttonResId = buttonResId;
        this.iconResId = iconResId;
        this.testTagPrefix = testTagPrefix;
    }

    // Resources for button text.
    private final  int buttonResId;

    // Resources for icon drawable.
    private final  int iconResId ;

    // Prefix for test tags in UI tests.
    private final  String testTagPrefix ;
}
