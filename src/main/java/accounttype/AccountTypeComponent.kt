package accounttype

import app.init2.Provider
import com.att.mobilesecurity.ui.settings.account_type.AccountTypeActivity

/**
 * The account type screen's component: it injects the screen's presenter.
 */
interface AccountTypeComponent {
    fun inject(activity: AccountTypeActivity)

    interface AccountTypeComponentBuilder : Provider<AccountTypeComponent> {
        fun activityModule(holder: AccountTypeActivityHolder): AccountTypeComponentBuilder

        fun build(): AccountTypeComponent
    }
}
