package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

/**
* Resend confirmation code data from API responses.
*/
data class ResendConfirmationCodeData(
  @SerializedName("ref") val ref: String,
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("code") val mockPhoneConfirmationCode: String?
)
