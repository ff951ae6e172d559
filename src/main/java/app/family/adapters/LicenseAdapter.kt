/*
 * Builds the DeviceSecurity that DeviceAdapter reads for a device's security field. status,
 * licenseUuid and licenseOwnerUuid are read through b_2.i, and licenseShared is read through
 * b_2.k.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.DeviceSecurity
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object LicenseAdapter : a_2<DeviceSecurity> {
    /**
     * Positions 0 to 3 here match the branches in a. Index 2 is the only one read as a Boolean.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "status",
        "licenseUuid",
        "licenseShared",
        "licenseOwnerUuid",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            DeviceSecurity {
        var status: String? = null
        var licenseUuid: String? = null
        var licenseShared: Boolean? = null
        var licenseOwnerUuid: String? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> status = b_2.i.a(reader,customScalarAdapters)
                1 -> licenseUuid = b_2.i.a(reader,customScalarAdapters)
                2 -> licenseShared = b_2.k.a(reader,customScalarAdapters)
                3 -> licenseOwnerUuid = b_2.i.a(reader,customScalarAdapters)
                else -> break
            }
        }
        // Any field not matched stays null, including licenseShared, which is never defaulted to
        // false.
        return DeviceSecurity(
            status = status,
            licenseUuid = licenseUuid,
            licenseShared = licenseShared,
            licenseOwnerUuid = licenseOwnerUuid
        )
    }
}
