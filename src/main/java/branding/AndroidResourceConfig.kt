/*
 * Holds five logo strings read from the "android" section of the branding JSON through Gson field
 * names, each defaulting to an empty string.
 */
package branding

import com.google.gson.annotations.SerializedName

data class AndroidResourceConfig(

    @SerializedName("splash_screen_logo")
    var splashScreenLogo: String = "",

    @SerializedName("onboarding_screen_logo")
    var onboardingScreenLogo: String = "",

    @SerializedName("success_dialog_logo")
    var successDialogLogo: String = "",

    @SerializedName("dashboard_logo")
    var dashboardLogo: String = "",

    @SerializedName("menu_logo")
    var menuLogo: String = "",

    ) {
    /**
     * Prints each field under its Kotlin name rather than its JSON key.
     */
    override fun toString(): String {
        return "AndroidResourceConfig(splashScreenLogo=$splashScreenLogo, onboardingScreenLogo=$onboardingScreenLogo, successDialogLogo=$successDialogLogo, dashboardLogo=$dashboardLogo, menuLogo=$menuLogo)"
    }
}
