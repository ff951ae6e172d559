/*
 * Builds a Device from the reader by looping over the index that reader.h1 gives against
 * RESPONSE_NAMES and storing the matching value. Strings go through b_2.i, and the nested security
 * object goes through LicenseAdapter. The loop stops on any index other than 0 to 3.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery.Device
import app.jaltatia.UserProfileUuidsQuery.DeviceSecurity
import com.apollographql.apollo3.api.CustomScalarAdapters
import graphql.adapter.a_2
import graphql.adapter.b_2
import i7.f_2

public object DeviceAdapter : a_2<Device> {
    /**
     * Each name's position in this list equals its branch number in a, so reordering or inserting
     * names means renumbering those branches too.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "deviceUuid",
        "deviceTypeCode",
        "deviceName",
        "security",
    )

    public override fun a(reader: f_2, customScalarAdapters: CustomScalarAdapters):
            Device {
        var deviceUuid: String? = null
        var deviceTypeCode: String? = null
        var deviceName: String? = null
        var security: DeviceSecurity? = null
        while (true) {
            when (reader.h1(RESPONSE_NAMES)) {
                0 -> deviceUuid = b_2.i.a(reader,customScalarAdapters)
                1 -> deviceTypeCode = b_2.i.a(reader,customScalarAdapters)
                2 -> deviceName = b_2.i.a(reader,customScalarAdapters)
                // security is the only nested object here, so its reader wraps LicenseAdapter
                // rather than using the b_2.i call that reads the three strings.
                3 -> security =
                    b_2.b(b_2.c(LicenseAdapter)).a(reader,customScalarAdapters)
                else -> break
            }
        }
        // A field whose name never came up stays null. If an index comes up twice, the later value
        // overwrites the earlier one.
        return Device(
            deviceUuid = deviceUuid,
            deviceTypeCode = deviceTypeCode,
            deviceName = deviceName,
            security = security
        )
    }
}
