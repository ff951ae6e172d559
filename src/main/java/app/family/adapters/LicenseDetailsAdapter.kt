/*
 * Parses the security subscription object of UserProfileUuidsQuery into Security2. It combines the
 * built-in nullable boolean, int and string adapters with a custom date scalar adapter and two
 * nested object adapters: LinksAdapter for actionUrls and VpnFeatureAdapter for upsell.
 * SecurityAdapter calls it for the "security" field. Writing is unsupported.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import app.scalars.DateScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LicenseDetailsAdapter : Adapter<UserProfileUuidsQuery.Security2> {
    /**
     * Ten names, indexed 0 to 9. The when branches in fromJson map these indices to fields, so
     * inserting or reordering a name means renumbering the branches.
     */
    val RESPONSE_NAMES = listOf("trial", "vpnFeature", "licenseSize", "remainingLicenseSize", "daysLeft", "expiryDate", "status", "defaultAction", "actionUrls", "upsell")

    /**
     * Every local starts as null and is replaced only when its field is read, so a missing field
     * and a JSON null both end up null in Security2.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.Security2 {
        var trial_: Boolean? = null
        var vpnFeature_: Boolean? = null
        var licenseSize_: Int? = null
        var remainingLicenseSize_: Int? = null
        var daysLeft_: Int? = null
        var expiryDate_: String? = null
        var status_: String? = null
        var defaultAction_: String? = null
        var actionUrls_: UserProfileUuidsQuery.SecurityActionUrls? = null
        var upsell_: UserProfileUuidsQuery.Upsell? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> trial_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> vpnFeature_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> licenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> remainingLicenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> daysLeft_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // expiryDate is decoded by whatever adapter customScalarAdapters holds for
                // DateScalar.type, and the value stays a String. The nullable() wrapper means a
                // JSON null never reaches that adapter.
                5 -> expiryDate_ = customScalarAdapters.responseAdapterFor<String>(DateScalar.type).nullable().fromJson(reader, customScalarAdapters)
                6 -> status_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> defaultAction_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // For nested objects, obj() lets LinksAdapter read inside the object's braces, and
                // nullable() handles a null actionUrls before LinksAdapter is reached.
                8 -> actionUrls_ = LinksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                9 -> upsell_ = VpnFeatureAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.Security2(
                trial = trial_,
                vpnFeature = vpnFeature_,
                licenseSize = licenseSize_,
                remainingLicenseSize = remainingLicenseSize_,
                daysLeft = daysLeft_,
                expiryDate = expiryDate_,
                status = status_,
                defaultAction = defaultAction_,
                actionUrls = actionUrls_,
                upsell = upsell_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.Security2) {
        throw UnsupportedOperationException()
    }
}
