/*
 * Groups the success-dialog texts by language, with one SuccessDialogTextConfig for each of the
 * JSON keys en, de, es, fr, it, ja and pt. Every parameter has a default, so the class has a
 * no-argument constructor, and a language missing from the JSON keeps its empty default text
 * config.
 */
package branding

import com.google.gson.annotations.SerializedName

data class SuccessDialogConfig(

    @SerializedName("en")
    val enTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("de")
    val deTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("es")
    val esTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("fr")
    val frTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("it")
    val itTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("ja")
    val jaTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @SerializedName("pt")
    val ptTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig()

) {
    /**
     * Labels each entry with a suffixed name such as enSuccessDialogTextConfig, which differs from
     * the property name enTextConfig.
     */
    override fun toString(): String {
        return "SuccessDialogConfig(enSuccessDialogTextConfig=$enTextConfig, deSuccessDialogTextConfig=$deTextConfig, esSuccessDialogTextConfig=$esTextConfig, frSuccessDialogTextConfig=$frTextConfig, itSuccessDialogTextConfig=$itTextConfig, jaSuccessDialogTextConfig=$jaTextConfig, ptSuccessDialogTextConfig=$ptTextConfig)"
    }
}
