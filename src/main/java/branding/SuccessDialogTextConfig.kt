package branding

import gz.b_2

/**
 * Both texts default to empty strings when not supplied.
 */
data class SuccessDialogTextConfig(

    @b_2("welcome_message")
    val welcomeMessage: String = "",

    @b_2("explore_button_title")
    val exploreButtonTitle: String = ""

) {
    override fun toString(): String {
        return "SuccessDialogTextConfig(welcomeMessage=$welcomeMessage, exploreButtonTitle=$exploreButtonTitle)"
    }
}
