/*
 * Builds the GetGroup object of UserProfileUuidsQuery from the reader. The field is chosen by its
 * index in RESPONSE_NAMES, and every nested object is handed to another adapter in this package.
 * The same reader and customScalarAdapters go into every nested call. Device entries go to
 * DeviceAdapter and operatorConfig goes to FamilyRulesConfigAdapter, and these in turn reach
 * LicenseAdapter, PlatformRulesAdapter and PlatformAdapter.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.Child
import app.jaltatia.UserProfileUuidsQuery.Device
import app.jaltatia.UserProfileUuidsQuery.GetGroup
import app.jaltatia.UserProfileUuidsQuery.Member2
import app.jaltatia.UserProfileUuidsQuery.MyUuids
import app.jaltatia.UserProfileUuidsQuery.OperatorConfig
import app.jaltatia.UserProfileUuidsQuery.Subscription
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object FamilyAdapter : a_2<GetGroup> {
    /**
     * The seven positions here, 0 to 6, are the branch numbers in a. Keep both in the same order.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "ownerUuid",
        "myUuids",
        "subscription",
        "members",
        "children",
        "devices",
        "operatorConfig",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            GetGroup {
        var ownerUuid: String? = null
        var myUuids: MyUuids? = null
        var subscription: Subscription? = null
        var members: List<Member2?>? = null
        var children: List<Child?>? = null
        var devices: List<Device?>? = null
        var operatorConfig: OperatorConfig? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> ownerUuid = b_2.i.a(reader,customScalarAdapters)
                1 -> myUuids =
                    b_2.b(b_2.c(DeviceRegistrationAdapter)).a(reader,customScalarAdapters)
                2 -> subscription =
                    b_2.b(b_2.c(SecurityAdapter)).a(reader,customScalarAdapters)
                // members, children and devices share one wrapper chain around their item adapter,
                // so each result is a nullable list with nullable items, as the variable types
                // declare. Only the item adapter differs between the three.
                3 -> members =
                    b_2.b(b_2.a(b_2.b(b_2.c(ProfileMemberAdapter)))).a(reader,customScalarAdapters)
                4 -> children =
                    b_2.b(b_2.a(b_2.b(b_2.c(ProfileAdapter)))).a(reader,customScalarAdapters)
                5 -> devices =
                    b_2.b(b_2.a(b_2.b(b_2.c(DeviceAdapter)))).a(reader,customScalarAdapters)
                6 -> operatorConfig =
                    b_2.b(b_2.c(FamilyRulesConfigAdapter)).a(reader,customScalarAdapters)
                else -> break
            }
        }
        // The result is built even when no field was read, so every property can be null. Callers
        // must not assume that ownerUuid or any of the lists is present.
        return GetGroup(
            ownerUuid = ownerUuid,
            myUuids = myUuids,
            subscription = subscription,
            members = members,
            children = children,
            devices = devices,
            operatorConfig = operatorConfig
        )
    }
}
