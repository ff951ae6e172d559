package com.telteno.ucf.utils

import android.content.Context
import logging.Logger2

/**
 * The SDK's start-up settings: SdkInitUseCase hands it the logging and log-dump settings of
 * PreInitUseCaseParams once the SDK may start, and ResetForTelteNoSdkUseCase deletes them on a
 * reset. They are kept in the SDK's own preferences. The SDK's native libraries are not part of
 * this app, so initNativeLibraries only records that the step ran.
 */
class AppInitializeHelper(private val context: Context) {

    private val preferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun initLogging(
        externalFilesDir: String,
        internalFilesDir: String,
        enabled: Boolean,
        logTag: String,
        buildType: String,
        buildVersion: String,
        appVersion: Int,
        customizationName: String
    ) {
        preferences.edit()
            .putBoolean(KEY_LOGGING_ENABLED, enabled)
            .putString(KEY_LOG_TAG, logTag)
            .putString(KEY_BUILD_TYPE, buildType)
            .putString(KEY_BUILD_VERSION, buildVersion)
            .putInt(KEY_APP_VERSION, appVersion)
            .putString(KEY_CUSTOMIZATION, customizationName)
            .putString(KEY_EXTERNAL_DIR, externalFilesDir)
            .putString(KEY_INTERNAL_DIR, internalFilesDir)
            .apply()
        if (enabled) Logger2.log("I", logTag, "$customizationName $buildType $buildVersion ($appVersion)")
    }

    fun initNativeLibraries() {
        preferences.edit().putBoolean(KEY_NATIVE_LIBRARIES, true).apply()
    }

    fun initLogDump(enabled: Boolean, logDumpTypes: String, logDumpEmail: String) {
        preferences.edit()
            .putBoolean(KEY_LOG_DUMP_ENABLED, enabled)
            .putStringSet(KEY_LOG_DUMP_TYPES, logDumpTypes.split(';').filter { it.isNotBlank() }.toSet())
            .putString(KEY_LOG_DUMP_EMAIL, logDumpEmail)
            .apply()
    }

    fun deleteAllSettings() {
        preferences.edit().clear().commit()
    }

    companion object {
        const val PREFERENCES = "telteno_sdk_init"
        const val KEY_LOGGING_ENABLED = "logging_enabled"
        const val KEY_LOG_TAG = "log_tag"
        const val KEY_BUILD_TYPE = "build_type"
        const val KEY_BUILD_VERSION = "build_version"
        const val KEY_APP_VERSION = "app_version"
        const val KEY_CUSTOMIZATION = "customization_name"
        const val KEY_EXTERNAL_DIR = "external_files_dir"
        const val KEY_INTERNAL_DIR = "internal_files_dir"
        const val KEY_NATIVE_LIBRARIES = "native_libraries_initialized"
        const val KEY_LOG_DUMP_ENABLED = "log_dump_enabled"
        const val KEY_LOG_DUMP_TYPES = "log_dump_types"
        const val KEY_LOG_DUMP_EMAIL = "log_dump_email"
    }
}
