package app.permissions

/**
 * The security SDK's features, each switched on or off for a build by the feature map of
 * [FeatureToggles].
 */
enum class FeatureFlag {
    UCF_CORE,
    SCAM_PROTECTION,
    ANTIVIRUS,
    FAMILY_RULES,
    CHROME_PROTECTION,
    IDP,
    PRIVACY,
    KEY,
    SAFE_WIFI,
    SMS_PROTECTION,
    VAULT,
    BREACH_NEWS,
    SOCIAL_MEDIA_MONITORING,
    PERSONAL_DATA_CLEANUP,
    BROWSING_PROTECTION,
    BANKING_PROTECTION,
    TRUSTED_SHOPPING,
    PASSCODE_CHECK,
    PRIVACY_ADVISOR
}
