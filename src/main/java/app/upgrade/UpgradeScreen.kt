package app.upgrade

/**
 * The screen an upgrade flow starts from, as its analytics name it.
 */
enum class UpgradeScreen(val value: String) {
    SETTINGS("settings"),
}
