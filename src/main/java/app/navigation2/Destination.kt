/*
 * Defines the closed set of navigation targets as subclasses of the sealed Destination, each able
 * to carry an optional Android Bundle of extras through the inherited `bundle` property.
 * Subclasses take one of two shapes: plain classes that keep a shared bundle-less `instance` in
 * their companion, and data classes whose constructors take either a bundle or typed values such
 * as a URL, an action string or plan prices. Because the class is sealed, a `when` expression over
 * Destination can cover every case without an else branch, and each new subclass must then be
 * handled there.
 */
package app.navigation2

import android.os.Bundle
import app.navigation.Screen
import app.calbetra.SocialMediaMonitoringAlert

/**
 * The bundle defaults to null and is open, so a subclass can redeclare it as its own constructor
 * property.
 */
sealed class Destination(open val bundle: Bundle? = null) : ScreenRoute {
    /**
     * This and the other plain screens are not data classes, so `==` compares identity: the
     * companion `instance` equals only itself, and a screen built with a bundle never equals
     * `instance`. To pass extras, build a new object instead of using `instance`.
     */
    class PlainScreenOne(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenOne(null)
        }
    }

    class PlainScreenTwo(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwo(null)
        }
    }

    class PlainScreenThree(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenThree(null)
        }
    }

    class PlainScreenFour(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenFour(null)
        }
    }

    class PlainScreenFive(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenFive(null)
        }
    }

    class PlainScreenSix(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenSix(null)
        }
    }

    class PlainScreenSeven(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenSeven(null)
        }
    }

    class PlainScreenEight(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenEight(null)
        }
    }

    class PlainScreenNine(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenNine(null)
        }
    }

    class PlainScreenTen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTen(null)
        }
    }

    class PlainScreenEleven(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenEleven(null)
        }
    }

    class PlainScreenTwelve(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwelve(null)
        }
    }

    class PlainScreenThirteen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenThirteen(null)
        }
    }

    /**
     * Unlike the other plain screens, this one takes no bundle argument, and since it does not
     * override the property, its `bundle` is always null.
     */
    class PlainScreenFourteen : Destination() {
        companion object {
            val instance = PlainScreenFourteen()
        }
    }

    class PlainScreenFifteen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenFifteen(null)
        }
    }

    class PlainScreenSixteen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenSixteen(null)
        }
    }

    class PlainScreenSeventeen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenSeventeen(null)
        }
    }

    class PlainScreenEighteen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenEighteen(null)
        }
    }

    class PlainScreenNineteen(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenNineteen(null)
        }
    }

    class PlainScreenTwenty(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwenty(null)
        }
    }

    class PlainScreenTwentyOne(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyOne(null)
        }
    }

    class PlainScreenTwentyTwo(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyTwo(null)
        }
    }
    class PlainScreenTwentyThree(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyThree(null)
        }
    }
    class PlainScreenTwentyFour(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyFour(null)
        }
    }

    class PlainScreenTwentyFive(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyFive(null)
        }
    }

    class PlainScreenTwentySix(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentySix(null)
        }
    }

    class PlainScreenTwentySeven(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentySeven(null)
        }
    }

    class PlainScreenTwentyEight(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyEight(null)
        }
    }

    class PlainScreenTwentyNine(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenTwentyNine(null)
        }
    }

    class PlainScreenThirty(bundle: Bundle?) : Destination(bundle) {
        companion object {
            val instance = PlainScreenThirty(null)
        }
    }

    /**
     * Data class equality covers the bundle, and Bundle does not override equals, so two values
     * are equal only when both are null or both hold the same Bundle object.
     */
    data class AccountAddEditDetail(override val bundle: Bundle? = null) : Destination(bundle)

    /**
     * The overriding getter returns the constructor's bundle, so reading `bundle` still yields the
     * passed value even though null goes to the superclass constructor.
     */
    data class AccountProfile(override val bundle: Bundle? = null) : Destination(null)

    data class AddPassport(override val bundle: Bundle? = null) : Destination(null)

    data class Calls(override val bundle: Bundle? = null) : Destination(bundle)

    data class CallsLog(override val bundle: Bundle? = null) : Destination(bundle)

    /**
     * No bundle is carried; the flag is the only state and takes part in equality.
     */
    data class CallsRoutingSection(val isShowUpButtonShowcase: Boolean) : Destination(null)

    /**
     * Both prices are plain strings that default to null, so either one may be absent.
     */
    data class RalriLor(val basicPlanPrice: String? = null,  val premiumPlanPrice: String? = null) : Destination(null)

    data class Dashboard(override val bundle: Bundle? = null) : Destination(null)

    data class DeviceAlertDetails(override val bundle: Bundle? = null) : Destination(bundle)

    data class DeviceCautionDetails(override val bundle: Bundle? = null) : Destination(bundle)

    data class DriverLicenseAddEdit(override val bundle: Bundle? = null) : Destination(null)

    /**
     * The URL is required and non-null; the bundle stays null.
     */
    data class ExternalApplication(val url: String) : Destination(null)

    data class Finances(override val bundle: Bundle? = null) : Destination(bundle)

    /**
     * Subject and text both default to null, and the bundle is null through the superclass
     * default.
     */
    data class HelpEmail(val subject: String? = null, val text: String? = null) : Destination()

    data class MyIdentityIdDocumentsList(override val bundle: Bundle? = null) : Destination(null)

    data class MyIdentityPersonalDataList(override val bundle: Bundle? = null) : Destination(null)

    data class Network(override val bundle: Bundle? = null) : Destination(bundle)

    /**
     * The action string is required and is the only data held.
     */
    data class OpenAccessibilitySettings(val action: String) : Destination(null)

    data class ObleVo(override val bundle: Bundle? = null) : Destination(bundle)

    /**
     * Because showResultPage is a nullable Boolean, it has three states, and null is a distinct
     * value from false for equality and for any caller check.
     */
    data class QuickSurvey(override val bundle: Bundle? = null, val showResultPage: Boolean? = null) :
        Destination(bundle)

    /**
     * Both event fields are optional strings, and no bundle is passed upward.
     */
    data class RalveVexBankingActivity(val eventType: String? = null, val stateData: String? = null) :
        Destination(
            null
        )

    data class SocialMediaMonitoring(override val bundle: Bundle? = null) : Destination(null)

    data class SocialMediaThreatDetails(override val bundle: Bundle? = null) : Destination(null) {
        // Builds the route from the alert's id alone and always marks it as not coming from a
        // notification.
        constructor(alert: SocialMediaMonitoringAlert) : this(alert.id, false)

        // Fills the alert id and the notification flag into the threat details route
        constructor(alertId: String, fromNotification: Boolean) : this(
            Bundle().apply {
                // The screen URI comes from the route template by swapping in both placeholders.
                // For example, alertId "a1" with fromNotification true replaces
                // {SOCIAL_MEDIA_ALERT_ID} with "a1" and {FROM_NOTIFICATION} with "true", leaving
                // every other part of the template unchanged.
                putString(
                    "smm_threat_details_screen_uri",
                    Screen.SocialMediaThreatDetailScreen.route
                        .replace("{SOCIAL_MEDIA_ALERT_ID}", alertId)
                        .replace("{FROM_NOTIFICATION}", fromNotification.toString())
                )
                // The raw id is also stored under its own key, so a reader can get it without
                // parsing the URI.
                putString("SOCIAL_MEDIA_ALERT_ID", alertId)
            }
        )
    }

    data class TextsDashboard(override val bundle: Bundle? = null) : Destination(bundle)

    /** Onboarding, with the extras of the launch that it was sent (the load dispatch's). */
    data class Onboarding(override val bundle: Bundle? = null) : Destination(bundle)

    /** The insight screen; it takes no data. */
    object Insight : Destination()

    /** The Play Store's subscription management page. */
    object ShowGoogleSubscriptions : Destination()

    /** Apple's billing support page, for a plan bought through Apple. */
    object ShowAppleSubscriptions : Destination()

    /**
     * Follows the same pattern as the other bundle overrides: `bundle` returns the constructor
     * value, while null goes to the superclass.
     */
    data class TextWelviRoSection(override val bundle: Bundle? = null) : Destination(null)
}
