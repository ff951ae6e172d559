package branding

import gz.b_2

/**
 * Logo paths per screen. An empty string means no logo is set, and buildImageUrl then returns an
 * empty URL.
 */
data class AndroidResourceConfig(

    @b_2("splash_screen_logo")
    var splashScreenLogo: String = "",

    @b_2("onboarding_screen_logo")
    var onboardingScreenLogo: String = "",

    @b_2("success_dialog_logo")
    var successDialogLogo: String = "",

    @b_2("dashboard_logo")
    var dashboardLogo: String = "",

    @b_2("menu_logo")
    var menuLogo: String = "",

    ) {
    override fun toString(): String {
        return "AndroidResourceConfig(splashScreenLogo=$splashScreenLogo, onboardingScreenLogo=$onboardingScreenLogo, successDialogLogo=$successDialogLogo, dashboardLogo=$dashboardLogo, menuLogo=$menuLogo)"
    }
}
