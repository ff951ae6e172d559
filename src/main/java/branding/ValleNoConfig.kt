package branding

import gz.b_2

/**
 * Every parameter has a default, so a no-argument constructor exists. The nested sections default
 * to instances whose strings are all empty.
 */
data class ValleNoConfig(
    @b_2("version")
    val version: Int = 0,

    @b_2("timestamp")
    val timestamp: Long = 0L,

    @b_2("support_url")
    val supportUrl: String = "",

    @b_2("partner_name")
    val partnerName: String = "",

    @b_2("android")
    val androidResourceConfig: AndroidResourceConfig = AndroidResourceConfig(),

    @b_2("success_dialogue")
    val successDialogConfig: SuccessDialogConfig = SuccessDialogConfig()

) {
    override fun toString(): String {
        return "ValleNoConfig(version=$version, timestamp=$timestamp, supportUrl=$supportUrl, partnerName=$partnerName, androidResourceConfig=$androidResourceConfig, successDialogConfig=$successDialogConfig)"
    }
}
