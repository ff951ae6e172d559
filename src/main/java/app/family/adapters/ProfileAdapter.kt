/*
 * Builds a Child, which FamilyAdapter reads for each item of children. It holds two string fields
 * and a list of device ids.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.Child
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object ProfileAdapter : a_2<Child> {
    /**
     * Positions 0 to 2 match the branches in a.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "profileUuid",
        "profileType",
        "deviceUuids",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            Child {
        var profileUuid: String? = null
        var profileType: String? = null
        var deviceUuids: List<String?>? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> profileUuid = b_2.i.a(reader,customScalarAdapters)
                1 -> profileType = b_2.i.a(reader,customScalarAdapters)
                // The string reader b_2.i sits inside the list wrapper here, so deviceUuids is a
                // nullable list of nullable strings, not a list of nested objects.
                2 -> deviceUuids =
                    b_2.b(b_2.a(b_2.i)).a(reader,customScalarAdapters)
                else -> break
            }
        }
        return Child(
            profileUuid = profileUuid,
            profileType = profileType,
            deviceUuids = deviceUuids
        )
    }
}
