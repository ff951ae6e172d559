/*
 * Root of the branding JSON: version, timestamp, support URL, partner name, and the nested Android
 * logo and success-dialog sections. BrandingConfigRepository saves and loads it.
 */
package branding

import com.google.gson.annotations.SerializedName

/**
 * The success-dialog section is read from the key "success_dialogue", which is spelled differently
 * from the property name.
 */
data class ValleNoConfig(
    @SerializedName("version")
    val version: Int = 0,

    @SerializedName("timestamp")
    val timestamp: Long = 0L,

    @SerializedName("support_url")
    val supportUrl: String = "",

    @SerializedName("partner_name")
    val partnerName: String = "",

    @SerializedName("android")
    val androidResourceConfig: AndroidResourceConfig = AndroidResourceConfig(),

    @SerializedName("success_dialogue")
    val successDialogConfig: SuccessDialogConfig = SuccessDialogConfig()

) {
    override fun toString(): String {
        return "ValleNoConfig(version=$version, timestamp=$timestamp, supportUrl=$supportUrl, partnerName=$partnerName, androidResourceConfig=$androidResourceConfig, successDialogConfig=$successDialogConfig)"
    }
}
