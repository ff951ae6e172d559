/*
 * Builds a FamilyRulesConfig, which FamilyRulesConfigAdapter reads for its familyRulesConfig
 * field. It holds two Boolean flags and a list of Platform2 entries, each read by PlatformAdapter.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.FamilyRulesConfig
import app.jaltatia.UserProfileUuidsQuery.Platform2
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object PlatformRulesAdapter : a_2<FamilyRulesConfig> {
    /**
     * The branch numbers in a follow this order: enabled is 0, platforms is 1 and
     * blockUsageForAdults is 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "enabled",
        "platforms",
        "blockUsageForAdults",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            FamilyRulesConfig {
        var enabled: Boolean? = null
        var platforms: List<Platform2?>? = null
        var blockUsageForAdults: Boolean? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> enabled = b_2.k.a(reader,customScalarAdapters)
                // This uses the same list wrapper chain as in FamilyAdapter, so both platforms
                // itself and each Platform2 in it may be null.
                1 -> platforms =
                    b_2.b(b_2.a(b_2.b(b_2.c(PlatformAdapter)))).a(reader,customScalarAdapters)
                2 -> blockUsageForAdults =
                    b_2.k.a(reader,customScalarAdapters)
                else -> break
            }
        }
        return FamilyRulesConfig(
            enabled = enabled,
            platforms = platforms,
            blockUsageForAdults = blockUsageForAdults
        )
    }
}
