/*
 * Describes one fixed GraphQL query that fetches the group returned by getGroup: owner and own
 * identifiers, security and password subscription state, members, children, devices and operator
 * settings. The query text in c() takes no variables, so instances carry no state, which equals
 * and hashCode reflect by comparing only the class. Responses are parsed by GetGroupAdapter,
 * passed through b_2.c, into the nested Data classes below, in which every field is nullable.
 */
package app.jaltatia

import app.family.adapters.GetGroupAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import graphql.adapter.b_2
import graphql.adapter.k_2
import graphql.adapter.m_2
import i7.g_2

class UserProfileUuidsQuery : m_2<UserProfileUuidsQuery.Data> {

    override fun id(): String {
        // Fixed 64-character hex identifier kept as a literal, so it is not recomputed when the
        // query text in c() is edited.
        return "9b3cd9871f7cd06e2836b785212721f011ed67351908f95deb960c3455b0f0b1"
    }

    override fun name(): String {
        // Matches the operation name written in the query text, not the class name.
        return "GetUserProfileUuids"
    }

    // This query has no variables, so nothing is written.
    override fun a(writer: g_2, customScalarAdapters: CustomScalarAdapters) {
    }

    // Response adapter for the query's data.
    override fun b(): k_2<Data> {
        // The shape of the Data classes has to stay in step with the selection set in c() for
        // parsed fields to line up.
        return b_2.c(GetGroupAdapter)
    }

    // The query document.
    override fun c(): String {
        // The locale is hard-coded as "en" here, which is why the variable writer above has
        // nothing to write.
        return "query GetUserProfileUuids { getGroup(locale: \"en\") { ownerUuid myUuids { type userUuid profileUuid thisDeviceUuid } subscription { security { trial vpnFeature licenseSize remainingLicenseSize daysLeft expiryDate status defaultAction actionUrls { purchaseUrl helpUrl } upsell { vpn } } password { trial licenseSize remainingLicenseSize idpFeature status daysLeft expiryDate defaultAction actionUrls { purchaseUrl helpUrl } } } members { profileUuid userUuid profileType deviceUuids } children { profileUuid profileType deviceUuids } devices { deviceUuid deviceTypeCode deviceName security { status licenseUuid licenseShared licenseOwnerUuid } } operatorConfig { familyRulesConfig { enabled platforms { platform enabled } blockUsageForAdults } phonePrefix smsInvite emailInvite usingFsIdp } } }"
    }

    override fun equals(other: Any?): Boolean {
        // Every instance equals every other, since there is no state to compare; null yields
        // false, and a subclass instance is unequal because the exact classes are compared.
        return other != null && other::class == UserProfileUuidsQuery::class
    }

    override fun hashCode(): Int {
        // Same hash for all instances, consistent with class-only equality.
        return UserProfileUuidsQuery::class.hashCode()
    }

    companion object

    /**
     * Root of the parsed response, holding the single getGroup field.
     */
    data class Data(
        val getGroup: GetGroup?
    ) : Operation.Data

    data class GetGroup(
        val ownerUuid: String?,
        val myUuids: MyUuids?,
        val subscription: Subscription?,
        val members: List<Member>?,
        val children: List<Child>?,
        val devices: List<Device>?,
        val operatorConfig: OperatorConfig?
    )

    data class MyUuids(
        val type: String?,
        val userUuid: String?,
        val profileUuid: String?,
        val thisDeviceUuid: String?
    )

    data class Subscription(
        val security: Security?,
        val password: Password?
    )

    data class Security(
        val trial: Boolean?,
        val vpnFeature: Boolean?,
        val licenseSize: Int?,
        val remainingLicenseSize: Int?,
        val daysLeft: Int?,
        val expiryDate: String?,
        val status: String?,
        val defaultAction: String?,
        val actionUrls: ActionUrls?,
        val upsell: Upsell?
    )

    data class ActionUrls(
        val purchaseUrl: String?,
        val helpUrl: String?
    )

    data class Upsell(
        val vpn: Boolean?
    )

    /**
     * Password repeats most Security fields but has idpFeature instead of vpnFeature and upsell,
     * and uses its own ActionUrls1 type.
     */
    data class Password(
        val trial: Boolean?,
        val licenseSize: Int?,
        val remainingLicenseSize: Int?,
        val idpFeature: Boolean?,
        val status: String?,
        val daysLeft: Int?,
        val expiryDate: String?,
        val defaultAction: String?,
        val actionUrls: ActionUrls1?
    )

    /**
     * Same fields as ActionUrls; each selection path gets its own type.
     */
    data class ActionUrls1(
        val purchaseUrl: String?,
        val helpUrl: String?
    )

    data class Member(
        val profileUuid: String?,
        val userUuid: String?,
        val profileType: String?,
        val deviceUuids: List<String>?
    )

    data class Child(
        val profileUuid: String?,
        val profileType: String?,
        val deviceUuids: List<String>?
    )

    data class Device(
        val deviceUuid: String?,
        val deviceTypeCode: String?,
        val deviceName: String?,
        val security: Security1?
    )

    /**
     * Per-device license state, distinct from the subscription-level Security.
     */
    data class Security1(
        val status: String?,
        val licenseUuid: String?,
        val licenseShared: Boolean?,
        val licenseOwnerUuid: String?
    )

    data class OperatorConfig(
        val familyRulesConfig: FamilyRulesConfig?,
        val phonePrefix: String?,
        val smsInvite: Boolean?,
        val emailInvite: Boolean?,
        val usingFsIdp: Boolean?
    )

    data class FamilyRulesConfig(
        val enabled: Boolean?,
        val platforms: List<Platform>?,
        val blockUsageForAdults: Boolean?
    )

    /**
     * One entry of familyRulesConfig.platforms, pairing a platform string with its own enabled
     * flag.
     */
    data class Platform(
        val platform: String?,
        val enabled: Boolean?
    )
}
