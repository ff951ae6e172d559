/*
 * Links one monitored identity asset to a breach; every field has a default, with type Unknown and
 * a breach count of zero.
 */
package breach4

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType

data class IdentityAssetBreachInfo(
    val documentId: String = "",
    val monitoringId: String = "",
    val breachGuid: String = "",
    val breachDate: String = "",
    val value: String = "",
    val type: SdkDVSecurityUserInfoType = SdkDVSecurityUserInfoType.Unknown,
    val assetBreachCount: Int = 0
)
