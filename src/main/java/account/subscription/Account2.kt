/*
 * Holds an immutable snapshot of an account's subscription state: a security and a password
 * subscription record, the caller's own identifiers, and string-keyed maps of members, children
 * and devices. Devices also nest under members and children, and each device carries a license
 * tied to an owner identifier. As data classes, equality, hashing and copy use every constructor
 * property, while toString is overridden with its own labels. Every enum ends in UNKNOWN, and each
 * detailData is typed Nothing?, so it can only hold null.
 */
package account.subscription

import java.util.Date

/**
 * The toString prints a literal null for detailData, which matches its value because Nothing?
 * admits only null; secondaryUuid and tertiaryUuid default to null and may be omitted.
 */
data class Account2(
    val accountUuid: String,
    val myUuids: MyUuids,
    val securitySubscription: SecuritySubscription,
    val passwordSubscription: PasswordSubscription,
    val members: Map<String, Member>,
    val children: Map<String, Child>,
    val devices: Map<String, Device>,
    val detailData: Nothing?,
    val lastModified: Date,
    val enabled: Boolean,
    val ownerName: String,
    val secondaryUuid: String? = null,
    val tertiaryUuid: String? = null,
) {
    // Uses its own labels instead of the property names
    override fun toString(): String =
        "getIdprot(sendInstall=$accountUuid, setX=$myUuids, setZ=$securitySubscription, " +
            "TelteNoSdkInterface=$passwordSubscription, SocialMediaMonitoringAlertTypeSelf=$members, " +
            "cancel=$children, getProgressForWorkSpecId=$devices, getObbDir=null, MonitoringQuota=$lastModified, " +
            "deleteDatabase=$enabled, casWaiters=$ownerName, getIdprot=$secondaryUuid, setY=$tertiaryUuid)"

    /**
     * The constructor enforces no relation between licenseSize and remainingLicenseSize, nor
     * between status and the nullable daysLeft and expiryDate.
     */
    data class SecuritySubscription (
        val trial: Boolean,
        val vpnFeature: Boolean,
        val licenseSize: Int,
        val remainingLicenseSize: Int,
        val status: SubscriptionStatus,
        val daysLeft: Int?,
        val expiryDate: Date?,
        val defaultAction: DefaultAction,
        val purchaseUrl: String,
        val helpUrl: String,
        val vpnUpsell: Boolean,
    )

    /**
     * Mirrors SecuritySubscription, with idpFeature in place of vpnFeature and vpnUpsell.
     */
    data class PasswordSubscription (
        val trial: Boolean,
        val licenseSize: Int,
        val remainingLicenseSize: Int,
        val idpFeature: Boolean,
        val status: SubscriptionStatus,
        val daysLeft: Int?,
        val expiryDate: Date?,
        val defaultAction: DefaultAction,
        val purchaseUrl: String,
        val helpUrl: String,
    )

    /**
     * All three identifiers are nullable whatever the profile type.
     */
    data class MyUuids (
        val type: ProfileType,
        val thisDeviceUuid: String?,
        val userUuid: String?,
        val profileUuid: String?,
    ) {
        enum class ProfileType {
            MEMBER,
            CHILD,
            UNKNOWN
        }
    }

    enum class DefaultAction {
        PURCHASE,
        HELP,
        UNKNOWN
    }

    enum class SubscriptionStatus {
        VALID_CONTINUOUS,
        VALID_PREDEFINED,
        SUSPENDED,
        EXPIRING,
        EXPIRED,
        UNKNOWN
    }

    /**
     * Differs from Child only by the nullable profileUuid.
     */
    data class Member(
        val profileUuid: String?,
        val devices: Map<String,Device>,
        val detailData: Nothing?)
    data class Device (
        val deviceType: DeviceType,
        val deviceName: String,
        val deviceStatus: DeviceStatus,
        val security: License
    ) {
        enum class DeviceType {
            ANDROID,
            IOS,
            WINDOWS,
            MAC,
            UNKNOWN
        }

        enum class DeviceStatus {
            PROVISIONED,
            ACTIVATED,
            SUSPENDED,
            EXPIRED,
            UNKNOWN
        }

        /**
         * Both identifiers are non-null strings, so every device names a license and its owner.
         */
        data class License (
            val licenseUuid: String,
            val licenseOwnerUuid: String,
        )
    }

    data class Child(
        val devices: Map<String,Device>,
        val detailData: Nothing?)

    companion object {
    }
}
