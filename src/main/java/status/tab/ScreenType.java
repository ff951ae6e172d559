package status.tab;

/**
 * The tabs of the category dashboard, sent to CategoryDashboardActivity as its SCREEN_TYPE extra.
 */
public enum ScreenType {
    DEVICE,
    INTERNET,
    CALLS_AND_TEXTS,
    ID_AND_PASSWORDS
}
