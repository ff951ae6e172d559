/*
 * Tenant and device GUIDs that Gson maps from tenant_guid and device_guid, both defaulting to
 * empty.
 */
package identity.tenant

import com.google.gson.annotations.SerializedName

data class TenantDeviceId(
   @SerializedName("tenant_guid")
   val tenantGuid: String = "",
   @SerializedName("device_guid")
   val deviceGuid: String = ""
) {
   override fun toString(): String = "getIdprot(casWaiters=$tenantGuid, getIdprot=$deviceGuid)"
}
