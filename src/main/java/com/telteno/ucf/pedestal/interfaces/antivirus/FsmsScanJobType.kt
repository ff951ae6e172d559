/*
 * Enumerates kinds of scan job. Each constant carries a fixed lowercase tracking label, which is
 * copied into trackingName once in init and never changes.
 */
package com.telteno.ucf.pedestal.interfaces.antivirus

enum class FsmsScanJobType constructor(pTrackingName: String) {
    NONE("unknown"),
    ALL_FILES_SCAN("all_files_scan"),
    ALL_INSTALLED_FILES_SCAN("all_apps_scan"),
    BOOT_SCAN("boot_scan"),
    FILE_PATH_SCAN("file_path_scan"),
    FULL_SYSTEM_SCAN("full_system_scan"),
    IDLE_ALL_INSTALLED_PACKAGES_SCAN("idle_scan_packages"),
    IDLE_FULL_SYSTEM_SCAN("idle_scan"),
    INSTALLED_PACKAGE_SCAN("new_app_scan");

    val trackingName: String

    init {
        trackingName = pTrackingName
    }

}
