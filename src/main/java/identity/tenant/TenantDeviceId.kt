package identity.tenant

import gz.b_2

data class TenantDeviceId(
   @b_2("tenant_guid")
   val tenantGuid: String = "",
   @b_2("device_guid")
   val deviceGuid: String = ""
) {
   override fun toString(): String = "getIdprot(casWaiters=$tenantGuid, getIdprot=$deviceGuid)"
}
