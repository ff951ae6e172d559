/*
 * Shared helpers that map monitoring errors, platforms and alert categories to error codes,
 * messages, status names, keys, string and drawable resources, and threat categories. It also
 * holds key and home page pairs per platform, plus the comparator that fixes threat category
 * order. Each mapping is a when expression with no else branch over the subtypes, so adding a
 * subtype makes these functions fail to compile until a branch is added.
 */
package evlavan

import com.att.mobilesecurity.R
import app.calbetra.AlertCategory
import app.calbetra.ApiError
import app.calbetra.ContentCategory
import app.calbetra.ImageRiskType
import app.calbetra.LinkRiskType
import app.calbetra.PostRisk
import app.calbetra.ScamType
import app.calbetra.SocialMediaMonitoringError
import app.calbetra.SocialPlatform

/**
 * Kind 0 selects the ThreatCategory branch of SocialMediaSortComparator, giving AccountBehavior,
 * Scams, InappropriateBehavior, Malicious, Physical; any other kind would cast the inputs to
 * Breach instead.
 */
internal val threatOrderComparator: Comparator<Any?> = SocialMediaSortComparator(0)

/**
 * Each pair holds a key string first and the platform's home page URL second.
 */
internal val facebookLink = Pair("smm_facebook", "https://www.facebook.com/")

internal val twitterLink = Pair("smm_twitter", "https://x.com/")

internal val linkedinLink = Pair("smm_linkedin", "https://www.linkedin.com/")

internal val snapchatLink = Pair("smm_snapchat", "https://www.snapchat.com/")

internal val youtubeLink = Pair("smm_youtube", "https://www.youtube.com/")

internal val tiktokLink = Pair("smm_tiktok", "https://www.tiktok.com/")

/**
 * Only ErrorResponse carries a numeric code; every other error yields null.
 */
internal fun SocialMediaMonitoringError.toErrorCode(): Int? =
    if (this is ApiError.ErrorResponse) errorCode else null

/**
 * Returns the text stored on the error: NotActive keeps it in message, while the other subtypes
 * use errorMessage. The result is nullable, so callers must handle a missing text.
 */
internal fun SocialMediaMonitoringError.toMessage(): String? = when (this) {
    is SocialMediaMonitoringError.NotActive -> message
    is SocialMediaMonitoringError.AlreadyAdded -> errorMessage
    is SocialMediaMonitoringError.AccountNotFound -> errorMessage
    is ApiError.NetworkOffline -> errorMessage
    is ApiError.ErrorResponse -> errorMessage
    is ApiError.MissingRequiredParameter -> errorMessage
    is ApiError.InvalidParameterValue -> errorMessage
    is ApiError.Unknown -> errorMessage
    is ApiError.UserNotFound -> errorMessage
}

/**
 * Gives a fixed, non-null name per error subtype. AlreadyAdded and AccountNotFound get a
 * SocialMediaMonitoring prefix, so AlreadyAdded gives SocialMediaMonitoringAlreadyAdded; the rest,
 * NotActive included, use the bare subtype name.
 */
internal fun SocialMediaMonitoringError.toStatusName(): String = when (this) {
    is SocialMediaMonitoringError.NotActive -> "NotActive"
    is SocialMediaMonitoringError.AlreadyAdded -> "SocialMediaMonitoringAlreadyAdded"
    is SocialMediaMonitoringError.AccountNotFound -> "SocialMediaMonitoringAccountNotFound"
    is ApiError.NetworkOffline -> "NetworkOffline"
    is ApiError.ErrorResponse -> "ErrorResponse"
    is ApiError.MissingRequiredParameter -> "MissingRequiredParameter"
    is ApiError.InvalidParameterValue -> "InvalidParameterValue"
    is ApiError.Unknown -> "Unknown"
    is ApiError.UserNotFound -> "UserNotFound"
}

/**
 * Lowercase key per platform; Twitter maps to x rather than twitter, so a key does not always
 * match the type name.
 */
internal fun SocialPlatform.toPlatformKey(): String = when (this) {
    is SocialPlatform.Facebook -> "facebook"
    is SocialPlatform.Twitter -> "x"
    is SocialPlatform.Linkedin -> "linkedin"
    is SocialPlatform.Youtube -> "youtube"
    is SocialPlatform.Snapchat -> "snapchat"
    is SocialPlatform.Tiktok -> "tiktok"
}

/**
 * Chooses the label from the rule nested in each category, so several rules can share one label.
 * For example, both hacked-account post risks give the suspicious post label, and
 * NegativeSentiment joins the profanity rules under the vulgar label.
 */
internal fun AlertCategory.toCategoryLabelRes(): Int = when (this) {
    is AlertCategory.AccountBehavior -> when (accountBehaviorRule) {
        is PostRisk.HackedAccountIncomingPost,
        is PostRisk.HackedAccountSelfPost,
        -> R.string.social_media_monitoring_alert_category_unusual_behavior_suspicious_post

        is PostRisk.RiskyImageChange -> R.string.social_media_monitoring_alert_category_unusual_behavior_risky_image_change
        is PostRisk.RiskyNameChange -> R.string.social_media_monitoring_alert_category_unusual_behavior_risky_name_change
    }

    is AlertCategory.FraudScamsAndPiracy -> when (fraudScamsAndPiracyRule) {
        is ScamType.ScamsFakeCoupon -> R.string.social_media_monitoring_alert_category_scams_fake_coupon
        is ScamType.ScamsGiveaway -> R.string.social_media_monitoring_alert_category_scams_giveaway
        is ScamType.ScamsMoneyFlipping -> R.string.social_media_monitoring_alert_category_scams_money_flipping
    }

    is AlertCategory.InappropriateUse -> when (inappropriateUseRule) {
        is ContentCategory.Drugs,
        is ContentCategory.DrugsSevere,
        -> R.string.social_media_monitoring_alert_category_offensive_post_drug_related

        is ContentCategory.Intolerance,
        is ContentCategory.IntoleranceSevere,
        -> R.string.social_media_monitoring_alert_category_offensive_post_hateful_language

        is ContentCategory.NegativeSentiment,
        is ContentCategory.ProfanitySevere,
        is ContentCategory.Profanity,
        -> R.string.social_media_monitoring_alert_category_offensive_post_vulgar

        is ContentCategory.SexuallyExplicitEmoji,
        is ContentCategory.SexuallyExplicitSevere,
        is ContentCategory.SexuallyExplicit,
        -> R.string.social_media_monitoring_alert_category_offensive_post_sexually_explicit
    }

    is AlertCategory.MaliciousLinksAndFiles -> when (maliciousLinksAndFilesRule) {
        is LinkRiskType.MalwareLink -> R.string.social_media_monitoring_alert_category_malicious_link_malware
        is LinkRiskType.PhishingLink -> R.string.social_media_monitoring_alert_category_malicious_link_phishing
        is LinkRiskType.SpamLink -> R.string.social_media_monitoring_alert_category_malicious_link_spam
        is LinkRiskType.SuspiciousLink -> R.string.social_media_monitoring_alert_category_malicious_link_suspicious
    }

    is AlertCategory.PhysicalAndTravelSecurity -> when (physicalAndTravelSecurityRule) {
        is ImageRiskType.ObjectDetectionWeapons -> R.string.social_media_monitoring_alert_category_physical_weapon
        is ImageRiskType.Violence -> R.string.social_media_monitoring_alert_category_physical_violence
    }
}

/**
 * The icon depends only on the top-level category and ignores the nested rule that
 * toCategoryLabelRes inspects.
 */
internal fun AlertCategory.toCategoryIconRes(): Int = when (this) {
    is AlertCategory.AccountBehavior -> R.drawable.social_media_threat_identity_icon
    is AlertCategory.FraudScamsAndPiracy -> R.drawable.social_media_threat_security_alerts_icon
    is AlertCategory.InappropriateUse -> R.drawable.social_media_threat_inappro_icon
    is AlertCategory.MaliciousLinksAndFiles -> R.drawable.social_media_threat_malicious_icon
    is AlertCategory.PhysicalAndTravelSecurity -> R.drawable.social_media_threat_physical_icon
}

/**
 * Maps one to one onto ThreatCategory, the type that threatOrderComparator sorts; for example,
 * FraudScamsAndPiracy becomes ScamsCategory and so sorts second.
 */
internal fun AlertCategory.toThreatCategory(): ThreatCategory = when (this) {
    is AlertCategory.AccountBehavior -> ThreatCategory.AccountBehavior
    is AlertCategory.FraudScamsAndPiracy -> ThreatCategory.ScamsCategory
    is AlertCategory.InappropriateUse -> ThreatCategory.InappropriateBehavior
    is AlertCategory.MaliciousLinksAndFiles -> ThreatCategory.MaliciousCategory
    is AlertCategory.PhysicalAndTravelSecurity -> ThreatCategory.PhysicalCategory
}

/**
 * Display name resource per platform; Twitter uses the twitter resource even though its key from
 * toPlatformKey is x.
 */
internal fun SocialPlatform.toPlatformLabelRes(): Int = when (this) {
    is SocialPlatform.Facebook -> R.string.social_media_monitoring_platform_facebook
    is SocialPlatform.Twitter -> R.string.social_media_monitoring_platform_twitter
    is SocialPlatform.Linkedin -> R.string.social_media_monitoring_platform_linkedin
    is SocialPlatform.Youtube -> R.string.social_media_monitoring_platform_youtube
    is SocialPlatform.Snapchat -> R.string.social_media_monitoring_platform_snapchat
    is SocialPlatform.Tiktok -> R.string.social_media_monitoring_platform_tiktok
}
