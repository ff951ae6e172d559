/*
 * Scan kinds with string values.
 */
package app.scan.model

public enum class ScanType(public val value: String) {
    NONE("unknown"),
    ALL_FILES_SCAN("all_files_scan"),
    /**
     * Several values differ from their names, e.g. this one is "all_apps_scan" and
     * INSTALLED_PACKAGE_SCAN is "new_app_scan".
     */
    ALL_INSTALLED_FILES_SCAN("all_apps_scan"),
    BOOT_SCAN("boot_scan"),
    FILE_PATH_SCAN("file_path_scan"),
    FULL_SYSTEM_SCAN("full_system_scan"),
    IDLE_ALL_INSTALLED_PACKAGES_SCAN("idle_scan_packages"),
    IDLE_FULL_SYSTEM_SCAN("idle_scan"),
    INSTALLED_PACKAGE_SCAN("new_app_scan"),
}
