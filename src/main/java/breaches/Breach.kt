package breaches

import gz.b_2

/**
 * Date fields stay raw strings; their format is never parsed or checked here.
 */
data class Breach(
    @b_2("guid")
    val guid: String,
    @b_2("name")
    val name: String,
    @b_2("logoUrl")
    val logoUrl: String,
    @b_2("latestBreachedDate")
    val latestBreachedDate: String? = null,
    @b_2("categories")
    val categories: List<String>,
    @b_2("companyUrl")
    val companyUrl: String? = null
) {}
