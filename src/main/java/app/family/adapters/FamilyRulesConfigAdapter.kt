/*
 * Builds an OperatorConfig from the reader. The nested familyRulesConfig object is handed to
 * PlatformRulesAdapter, phonePrefix is read through b_2.i, and the three flags are read through
 * b_2.k. A field that is never matched stays null in the result.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.FamilyRulesConfig
import app.jaltatia.UserProfileUuidsQuery.OperatorConfig
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object FamilyRulesConfigAdapter : a_2<OperatorConfig> {
    /**
     * Each position here is the branch number in a: 0 is familyRulesConfig and 4 is usingFsIdp.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "familyRulesConfig",
        "phonePrefix",
        "smsInvite",
        "emailInvite",
        "usingFsIdp",
    )

    public override fun a(
        reader: f_2,
        customScalarAdapters: CustomScalarAdapters,
    ): OperatorConfig {
        var familyRulesConfig: FamilyRulesConfig? = null
        var phonePrefix: String? = null
        var smsInvite: Boolean? = null
        var emailInvite: Boolean? = null
        var usingFsIdp: Boolean? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                // The name of this object does not match what it builds. This object builds
                // OperatorConfig, while the FamilyRulesConfig held in this field comes from
                // PlatformRulesAdapter.
                0 -> familyRulesConfig =
                    b_2.b(b_2.c(PlatformRulesAdapter)).a(reader,customScalarAdapters)
                1 -> phonePrefix = b_2.i.a(reader,customScalarAdapters)
                2 -> smsInvite = b_2.k.a(reader,customScalarAdapters)
                3 -> emailInvite = b_2.k.a(reader,customScalarAdapters)
                4 -> usingFsIdp = b_2.k.a(reader,customScalarAdapters)
                else -> break
            }
        }
        // The flags stay Boolean? and are not defaulted, so a missing smsInvite is null rather
        // than false.
        return OperatorConfig(
            familyRulesConfig = familyRulesConfig,
            phonePrefix = phonePrefix,
            smsInvite = smsInvite,
            emailInvite = emailInvite,
            usingFsIdp = usingFsIdp
        )
    }
}
