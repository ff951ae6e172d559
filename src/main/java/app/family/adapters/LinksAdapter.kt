/*
 * Builds a SecurityActionUrls from two string fields, purchaseUrl and helpUrl, both read through
 * b_2.i. The loop ends on any index other than 0 or 1.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.SecurityActionUrls
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object LinksAdapter : a_2<SecurityActionUrls> {
    /**
     * purchaseUrl is branch 0 and helpUrl is branch 1, so keep this order in step with a.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "purchaseUrl",
        "helpUrl",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            SecurityActionUrls {
        var purchaseUrl: String? = null
        var helpUrl: String? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> purchaseUrl = b_2.i.a(reader,customScalarAdapters)
                1 -> helpUrl = b_2.i.a(reader,customScalarAdapters)
                else -> break
            }
        }
        return SecurityActionUrls(
            purchaseUrl = purchaseUrl,
            helpUrl = helpUrl
        )
    }
}
