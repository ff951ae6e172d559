/*
 * Builds a Member2, which FamilyAdapter reads for each item of members. It has the same fields as
 * ProfileAdapter's Child, plus userUuid.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.Member2
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object ProfileMemberAdapter : a_2<Member2> {
    /**
     * userUuid sits at index 1, which moves profileType to 2 and deviceUuids to 3. Branches copied
     * from ProfileAdapter would therefore be off by one.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "profileUuid",
        "userUuid",
        "profileType",
        "deviceUuids",
    )

    public override fun a(
        reader: f_2,
        customScalarAdapters: CustomScalarAdapters,
    ): Member2 {
        var profileUuid: String? = null
        var userUuid: String? = null
        var profileType: String? = null
        var deviceUuids: List<String?>? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> profileUuid = b_2.i.a(reader,customScalarAdapters)
                1 -> userUuid = b_2.i.a(reader,customScalarAdapters)
                2 -> profileType = b_2.i.a(reader,customScalarAdapters)
                // This is the same wrapper around b_2.i as in ProfileAdapter, giving a nullable
                // list of nullable strings.
                3 -> deviceUuids = b_2.b(b_2.a(b_2.i)).a(reader,customScalarAdapters)
                else -> break
            }
        }
        return Member2(
            profileUuid = profileUuid,
            userUuid = userUuid,
            profileType = profileType,
            deviceUuids = deviceUuids
        )
    }
}
