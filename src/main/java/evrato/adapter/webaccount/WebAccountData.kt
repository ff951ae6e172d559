/*
 * Carries one web account's saved fields. The url, user name, document id and password are
 * required, and only favorite can change after construction.
 */
package evrato.adapter.webaccount

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySocialMediaService

data class WebAccountData(
  val label: String?,
  val url: String,
  val userName: String,
  val documentId: String,
  val password: String,
  val notes: String?,
  val monitoringId: String?,
  var favorite: Boolean,
  val socialMediaService: SdkDVSecuritySocialMediaService?,
)
