/*
 * Copies one UserInformationDataResponse into Gson-serializable fields. Each initializer reads the
 * response once, at construction. @SerializedName sets the JSON key, so informationValue is
 * written as "value" and associatedInfos as "associatedInfos".
 */
package app.vault.grouping

import app.breach4.SensitiveDataType
import com.google.gson.annotations.SerializedName
import com.att.mobilesecurity.ui.my_identity.pelnolio.models.UserInformationDataResponse

public class UserInformation(response: UserInformationDataResponse) {
    @SerializedName("value")
    val informationValue: String = response.information

    @SerializedName("userInfoType")
    val userInfoType: SensitiveDataType? = response.userInfoType

    @SerializedName("label")
    val label: String? = response.label

    @SerializedName("guid")
    val guid: String? = response.guid

    @SerializedName("associatedInfos")
    val associatedInfos: List<Any>? = response.associatedInformation
}
