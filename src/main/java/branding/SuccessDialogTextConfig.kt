/*
 * Holds one language's welcome message and explore button title for the success dialog, each empty
 * when absent from the JSON.
 */
package branding

import com.google.gson.annotations.SerializedName

data class SuccessDialogTextConfig(

    @SerializedName("welcome_message")
    val welcomeMessage: String = "",

    @SerializedName("explore_button_title")
    val exploreButtonTitle: String = ""

) {
    override fun toString(): String {
        return "SuccessDialogTextConfig(welcomeMessage=$welcomeMessage, exploreButtonTitle=$exploreButtonTitle)"
    }
}
