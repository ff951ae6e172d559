package accounttype

import android.app.Activity

/**
 * The account type screen that its component is made for: the activity and the view it shows.
 */
class AccountTypeActivityHolder(val activity: Activity) {
    val view: AccountTypeView get() = activity as AccountTypeView
}
