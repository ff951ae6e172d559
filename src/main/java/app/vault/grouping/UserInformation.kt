package app.vault.grouping

import app.breach4.SensitiveDataType
import com.att.mobilesecurity.ui.my_identity.pelnolio.models.UserInformationDataResponse

/**
 * informationValue is non-null; every other field may be null when the response lacks it.
 */
public class UserInformation(response: UserInformationDataResponse) {
    @gz.b_2("value")
    val informationValue: String = response.information

    @gz.b_2("userInfoType")
    val userInfoType: SensitiveDataType? = response.userInfoType

    @gz.b_2("label")
    val label: String? = response.label

    @gz.b_2("guid")
    val guid: String? = response.guid

    @gz.b_2("associatedInfos")
    val associatedInfos: List<Any>? = response.associatedInformation
}
