/*
 * Gson model of one article: its own guid, the Breach it concerns under the "topic" key, title,
 * short and long descriptions, more-info text, two dates and a list of action strings.
 */
package breaches

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings, and longDescription is the only nullable field.
 */
data class Article(
    @SerializedName("guid")
    val guid: String,
    @SerializedName("topic")
    val topic: Breach,
    @SerializedName("title")
    val title: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("longDescription")
    val longDescription: String? = null,
    @SerializedName("moreInfo")
    val moreInfo: String,
    @SerializedName("publishedDate")
    val publishedDate: String,
    @SerializedName("descriptiveBreachedDate")
    val descriptiveBreachedDate: String,
    @SerializedName("actions")
    val actions: List<String>
) {}
