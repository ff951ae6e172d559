/*
 * Parses the removeDevice result of RemoveDeviceMutation into RemoveResult, holding ok,
 * licenseSize, remainingLicenseSize and productCategory as nullable values.
 * RemoveDeviceMutationAdapter calls it for the "removeDevice" field. Writing is unsupported.
 */
package app.family.adapters

import app.jaltatia.RemoveDeviceMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LicenseInfoAdapter : Adapter<RemoveDeviceMutation.RemoveResult> {
    /**
     * The index in this list equals the selectName result handled by each when branch; for
     * example, "remainingLicenseSize" yields 2.
     */
    val RESPONSE_NAMES = listOf("ok", "licenseSize", "remainingLicenseSize", "productCategory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveDeviceMutation.RemoveResult {
        var ok_: Boolean? = null
        var licenseSize_: Int? = null
        var remainingLicenseSize_: Int? = null
        var productCategory_: String? = null
        // Reads fields in whatever order they arrive and stops at the first selectName result
        // outside 0..3. Fields not seen keep their null default.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> ok_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> licenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> remainingLicenseSize_ = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> productCategory_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RemoveDeviceMutation.RemoveResult(
                ok = ok_,
                licenseSize = licenseSize_,
                remainingLicenseSize = remainingLicenseSize_,
                productCategory = productCategory_
        )
    }

    /**
     * Serializing a result is not supported and always throws.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveDeviceMutation.RemoveResult) {
        throw UnsupportedOperationException()
    }
}
