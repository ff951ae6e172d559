/*
 * Builds one Platform2, with platform read through b_2.i and enabled through b_2.k.
 * PlatformRulesAdapter calls it for each item of its platforms list.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.Platform2
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object PlatformAdapter : a_2<Platform2> {
    /**
     * Position 0 is platform and position 1 is enabled, matching the branches in a.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "platform",
        "enabled",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            Platform2 {
        var platform: String? = null
        var enabled: Boolean? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> platform = b_2.i.a(reader,customScalarAdapters)
                1 -> enabled = b_2.k.a(reader,customScalarAdapters)
                else -> break
            }
        }
        return Platform2(
            platform = platform,
            enabled = enabled
        )
    }
}
