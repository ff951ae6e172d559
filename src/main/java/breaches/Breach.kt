/*
 * Gson model of a breached target with guid, name, logo URL and category strings, plus a nullable
 * latest breach date and company URL; Article embeds it as its topic.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class Breach(
    @SerializedName("guid")
    val guid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("logoUrl")
    val logoUrl: String,
    @SerializedName("latestBreachedDate")
    val latestBreachedDate: String? = null,
    @SerializedName("categories")
    val categories: List<String>,
    @SerializedName("companyUrl")
    val companyUrl: String? = null
) {}
