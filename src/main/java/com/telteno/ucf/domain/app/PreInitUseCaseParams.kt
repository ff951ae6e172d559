/*
 * Carries settings used before initialization: three caller-given strings and five fixed logging
 * and build strings. Equality compares all eight strings. Like a data class, hashCode and toString
 * also fold in a logging flag, a log-dump flag and an app version of 12100000, which exist only as
 * constants. As a result, two instances built with the same three constructor arguments are always
 * equal, hash alike and print alike.
 */
package com.telteno.ucf.domain.app

class PreInitUseCaseParams(
    val customizationName: String,
    val externalFilesDir: String,
    val internalFilesDir: String,
) {
    /**
     * These five values are the same for every instance, so only the three constructor arguments
     * can make two instances differ.
     */
    val logTag: String = "TelteNoSDK"
    val buildType: String = "release"
    val buildVersion: String = "1.21.0.0"
    val logDumpTypes: String = "W;V;I;D;E"
    val logDumpEmail: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreInitUseCaseParams) return false
        return logTag == other.logTag &&
            buildType == other.buildType &&
            buildVersion == other.buildVersion &&
            customizationName == other.customizationName &&
            logDumpTypes == other.logDumpTypes &&
            logDumpEmail == other.logDumpEmail &&
            externalFilesDir == other.externalFilesDir &&
            internalFilesDir == other.internalFilesDir
    }

    override fun hashCode(): Int {
        // Logging and log dump are always enabled, each contributing 1
        var result = 1
        result = result * 31 + logTag.hashCode()
        result = result * 31 + buildType.hashCode()
        result = result * 31 + buildVersion.hashCode()
        result = result * 31 + customizationName.hashCode()
        result = result * 31 + 1
        result = result * 31 + logDumpTypes.hashCode()
        result = result * 31 + logDumpEmail.hashCode()
        // 12100000 is the currentAppVersion printed by toString, so the hash folds in values in
        // the same order the printed fields appear.
        result = result * 31 + 12100000
        result = result * 31 + externalFilesDir.hashCode()
        result = result * 31 + internalFilesDir.hashCode()
        return result
    }

    override fun toString(): String =
        "PreInitUseCaseParams(loggingEnabled=true, logTag=$logTag, buildType=$buildType, " +
            "buildVersion=$buildVersion, customizationName=$customizationName, logDumpEnabled=true, " +
            "logDumpTypes=$logDumpTypes, logDumpEmail=$logDumpEmail, currentAppVersion=12100000, " +
            "externalFilesDir=$externalFilesDir, internalFilesDir=$internalFilesDir)"
}
