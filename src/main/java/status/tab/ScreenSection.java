package status.tab;

/**
 * The section of a category dashboard tab to scroll to, sent as the SCROLL_TO_SCREEN_SECTION
 * extra.
 */
public enum ScreenSection {
    CALL_ROUTING,
    CALL_MY_CONTACT,
    TEXT_BLOCKING,
    SPAM_PROTECTION,
    PERSONAL_DATA,
    FINANCIAL_DATA,
    SOCIAL_MEDIA_MONITORING
}
