package status.tab;

/**
 * The inner tab of the identity and passwords dashboard to select, sent as the SELECT_TAB extra.
 */
public enum TabSelection {
    IDENTITY,
    PASSWORDS
}
