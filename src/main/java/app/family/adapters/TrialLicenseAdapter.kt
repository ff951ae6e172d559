/*
 * Parses the password subscription object of UserProfileUuidsQuery into Password2. It uses the
 * built-in nullable adapters for flags, counts and strings, the registered DateScalar adapter for
 * expiryDate, and UrlsAdapter for the nested actionUrls object. SecurityAdapter calls it for the
 * "password" field. Serialization is unsupported.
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

object TrialLicenseAdapter : Adapter<UserProfileUuidsQuery.Password2> {
    /**
     * Nine names, indexed 0 to 8. The order differs from LicenseDetailsAdapter's list (here status
     * is 4 and daysLeft is 5), so branch numbers cannot be copied between the two adapters.
     */
    val RESPONSE_NAMES = listOf("trial", "licenseSize", "remainingLicenseSize", "idpFeature", "status", "daysLeft", "expiryDate", "defaultAction", "actionUrls")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.Password2 {
        var trial_: Boolean? = null
        var licenseSize_: Int? = null
        var remainingLicenseSize_: Int? = null
        var idpFeature_: Boolean? = null
        var status_: String? = null
        var daysLeft_: Int? = null
        var expiryDate_: String? = null
        var defaultAction_: String? = null
        // Holds the parsed actionUrls object, which is passed as actionUrls when Password2 is
        // built.
        var message_: UserProfileUuidsQuery.PasswordActionUrls? = null
        // Fields may arrive in any order, and each one overwrites its local. The loop ends on the
        // first selectName result outside 0..8, leaving unseen fields null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> trial_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> licenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> remainingLicenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> idpFeature_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> status_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> daysLeft_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // Looks up the adapter registered for DateScalar.type and keeps the result as a
                // String. nullable() turns a JSON null into null before that adapter runs.
                6 -> expiryDate_ = customScalarAdapters.responseAdapterFor<String>(DateScalar.type).nullable().fromJson(reader, customScalarAdapters)
                7 -> defaultAction_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> message_ = UrlsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.Password2(
                trial = trial_,
                licenseSize = licenseSize_,
                remainingLicenseSize = remainingLicenseSize_,
                idpFeature = idpFeature_,
                status = status_,
                daysLeft = daysLeft_,
                expiryDate = expiryDate_,
                defaultAction = defaultAction_,
                actionUrls = message_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.Password2) {
        throw UnsupportedOperationException()
    }
}
