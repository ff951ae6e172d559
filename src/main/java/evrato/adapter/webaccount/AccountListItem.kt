/*
 * Describes one account row: its identity, icon, website credentials, and breach, weak and
 * duplicate password flags with their resolved states. Every field has a default.
 */
package evrato.adapter.webaccount

import androidx.annotation.DrawableRes

data class AccountListItem(
  val accountId: String = "0",
  val breachId: String = "0",
  @DrawableRes val accountIcon: Int = 0,
  val accountIconUrl: String = "",
  val accountStatusIcon: Int = 0,
  val accountWebsiteName: String = "",
  val accountWebsiteUrl: String = "",
  val accountUsername: String = "",
  val accountPassword: String = "",
  var isBreached : Boolean = false,
  val isFavorite: Boolean = false,
  var isWeakPassword : Boolean = false,
  val isDuplicatePassword : Boolean = false,
  val isBreachResolved: Boolean = false,
  val isWeakPasswordResolved: Boolean = false,
  val isDuplicatePasswordResolved : Boolean = false,
  val breachLastTime: String? = ""
)
