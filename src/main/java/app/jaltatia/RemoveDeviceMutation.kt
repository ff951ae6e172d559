/*
 * Describes the RemoveDevice GraphQL mutation for Apollo. It carries the device id as its only
 * variable, writes it as JSON, and supplies the query text, id and name. The reply is parsed
 * through RemoveDeviceMutationAdapter into Data, whose nullable removeDevice result has four
 * nullable fields mirroring the selection set: ok, licenseSize, remainingLicenseSize and
 * productCategory.
 */
package app.jaltatia

import app.family.adapters.RemoveDeviceMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RemoveDeviceMutation(
    val deviceUuid: String,
) : Mutation<RemoveDeviceMutation.Data> {

    companion object {
        const val OPERATION_DOCUMENT: String =
            "mutation RemoveDevice(\$deviceUuid: String!) { removeDevice(deviceUuid: \$deviceUuid) { ok licenseSize remainingLicenseSize productCategory } }"
        const val OPERATION_ID: String =
            "b6f2516d2ed750f057cb7607382f7b3aaecc500944c0d948bd9f983ed06c143c"
        const val OPERATION_NAME: String = "RemoveDevice"
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // The JSON key must match the $deviceUuid variable declared in OPERATION_DOCUMENT, or the
        // server sees the required variable as missing.
        writer.name("deviceUuid")
        StringAdapter.toJson(writer, customScalarAdapters, deviceUuid)
    }

    override fun adapter(): Adapter<Data> = RemoveDeviceMutationAdapter.obj()

    override fun document(): String =
        OPERATION_DOCUMENT

    /**
     * Two mutations are equal when their device ids match, and hashCode also uses only that id,
     * which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveDeviceMutation) return false
        if (deviceUuid != other.deviceUuid) return false
        return true
    }

    override fun hashCode(): Int = deviceUuid.hashCode()

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun toString(): String =
        "getPersonalInfo(casWaiters=$deviceUuid)"

    class Data(
        val removeDevice: RemoveResult?
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (removeDevice != other.removeDevice) return false
            return true
        }

        /**
         * A null result hashes to 0, consistent with two null results being equal.
         */
        override fun hashCode(): Int = removeDevice?.hashCode() ?: 0

        override fun toString(): String = "Data(removeDevice=$removeDevice)"
    }

    class RemoveResult(
        val ok: Boolean?,
        val licenseSize: Int?,
        val remainingLicenseSize: Int?,
        val productCategory: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoveResult) return false
            if (ok != other.ok) return false
            if (licenseSize != other.licenseSize) return false
            if (remainingLicenseSize != other.remainingLicenseSize) return false
            if (productCategory != other.productCategory) return false
            return true
        }

        /**
         * Folds the four fields with the multiply-by-31 scheme and counts null as 0; for example,
         * licenseSize 5 with every other field null gives 5, then 155, then 4805.
         */
        override fun hashCode(): Int {
            var result = ok?.hashCode() ?: 0
            result = 31 * result + (licenseSize?.hashCode() ?: 0)
            result = 31 * result + (remainingLicenseSize?.hashCode() ?: 0)
            result = 31 * result + (productCategory?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "RemoveDevice(ok=$ok, licenseSize=$licenseSize, remainingLicenseSize=$remainingLicenseSize, productCategory=$productCategory)"
    }
}
