package breaches

import gz.b_2

/**
 * Only longDescription can be left out when building; topic embeds a full Breach, not an id.
 */
data class Article(
    @b_2("guid")
    val guid: String,
    @b_2("topic")
    val topic: Breach,
    @b_2("title")
    val title: String,
    @b_2("shortDescription")
    val shortDescription: String,
    @b_2("longDescription")
    val longDescription: String? = null,
    @b_2("moreInfo")
    val moreInfo: String,
    @b_2("publishedDate")
    val publishedDate: String,
    @b_2("descriptiveBreachedDate")
    val descriptiveBreachedDate: String,
    @b_2("actions")
    val actions: List<String>
) {}
