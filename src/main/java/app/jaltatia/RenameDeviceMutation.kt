/*
 * Describes the RenameDevice GraphQL mutation for Apollo, with three required string variables:
 * device id, license id and new name. Writing them as JSON is handed to DeviceInputAdapter. The
 * reply is parsed by RenameDeviceMutationAdapter into Data, which holds a nullable RenameResult
 * carrying only the nullable ok flag requested in OPERATION_DOCUMENT.
 */
package app.jaltatia

import app.family.adapters.DeviceInputAdapter
import app.family.adapters.RenameDeviceMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RenameDeviceMutation(
    val deviceUuid: String,
    val licenseUuid: String,
    val deviceName: String
) : Mutation<RenameDeviceMutation.Data> {

    companion object {
        const val OPERATION_DOCUMENT: String =
            "mutation RenameDevice(\$deviceUuid: String!, \$licenseUuid: String!, \$deviceName: String!) { renameDevice(deviceUuid: \$deviceUuid, licenseUuid: \$licenseUuid, deviceName: \$deviceName) { ok } }"
        const val OPERATION_ID: String =
            "4ed20fe931b8c09d2949c02eb7fc38d522be771b312d78bba0feba950ec8b4c0"
        const val OPERATION_NAME: String = "RenameDevice"
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // Passes the whole mutation so the adapter can write all three fields; the names it writes
        // must match the variables declared in OPERATION_DOCUMENT.
        DeviceInputAdapter.writeDeviceInput(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = RenameDeviceMutationAdapter.obj()

    override fun document(): String =
        OPERATION_DOCUMENT

    /**
     * Equality and hashCode both use all three fields, so two renames of the same device to
     * different names are distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenameDeviceMutation) return false
        if (deviceUuid != other.deviceUuid) return false
        if (licenseUuid != other.licenseUuid) return false
        if (deviceName != other.deviceName) return false
        return true
    }

    /**
     * Combines the three hashes a, b and c as (a*31 + b)*31 + c, computed in Int, so large values
     * wrap around.
     */
    override fun hashCode(): Int {
        var result = deviceUuid.hashCode()
        result = 31 * result + licenseUuid.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun toString(): String =
        "getHasInfection(getIdprot=$deviceUuid, getProgressForWorkSpecId=$licenseUuid, setY=$deviceName)"

    class Data(
        val renameDevice: RenameResult?
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (renameDevice != other.renameDevice) return false
            return true
        }

        /**
         * A null renameDevice hashes to 0, and a RenameResult with a null ok also hashes to 0.
         */
        override fun hashCode(): Int = renameDevice?.hashCode() ?: 0

        override fun toString(): String = "Data(renameDevice=$renameDevice)"
    }

    class RenameResult(
        val ok: Boolean?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenameResult) return false
            if (ok != other.ok) return false
            return true
        }

        override fun hashCode(): Int = ok?.hashCode() ?: 0

        override fun toString(): String = "RenameDevice(ok=$ok)"
    }
}
