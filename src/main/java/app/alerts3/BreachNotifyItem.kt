package app.alerts3

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import java.io.Serializable

/**
 * Data structure for breach alert
 */
data class BreachNotifyItem constructor(
    val breachGuid: String = "",
    val value: String = "",
    val monitoringId: String? = "",
    val documentId: String = "",
    val userInfoType: SdkDVSecurityUserInfoType = SdkDVSecurityUserInfoType.Unknown,
) : Serializable
