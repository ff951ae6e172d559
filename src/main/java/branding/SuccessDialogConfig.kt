package branding

import gz.b_2

/**
 * One text set per language code. A language absent from the data falls back to an empty
 * SuccessDialogTextConfig, not null.
 */
data class SuccessDialogConfig(

    @b_2("en")
    val enTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("de")
    val deTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("es")
    val esTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("fr")
    val frTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("it")
    val itTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("ja")
    val jaTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig(),

    @b_2("pt")
    val ptTextConfig: SuccessDialogTextConfig = SuccessDialogTextConfig()

) {
    override fun toString(): String {
        return "SuccessDialogConfig(enSuccessDialogTextConfig=$enTextConfig, deSuccessDialogTextConfig=$deTextConfig, esSuccessDialogTextConfig=$esTextConfig, frSuccessDialogTextConfig=$frTextConfig, itSuccessDialogTextConfig=$itTextConfig, jaSuccessDialogTextConfig=$jaTextConfig, ptSuccessDialogTextConfig=$ptTextConfig)"
    }
}
