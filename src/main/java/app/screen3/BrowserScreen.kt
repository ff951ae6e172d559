/*
 * Identifies which browser screen is shown, with an UNKNOWN value as well.
 */
package app.screen3

enum class BrowserScreen {
    MAIN_VIEW,
    MAIN_VIEW_WITH_MENU,
    BOOKMARKS,
    HISTORY,
    DOWNLOADS,
    SETTINGS,
    TABS,
    UNKNOWN
}
