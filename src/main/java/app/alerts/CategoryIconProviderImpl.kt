/*
 * Supplies the My Identity category icon as an Rx stream. Each icon is built lazily on first use
 * from the same drawable and padding dimension. observeStatus picks one of them by the protection
 * flag and emits it again on every account settings update.
 */
package app.alerts

import android.content.Context
import app.dashboard.segment.MainIcon
import app.util.RemoteDataSource
import account2.AccountSettingsProvider
import com.att.mobilesecurity.R
import app.callback2.a_2
import rx.Observable

internal class CategoryIconProviderImpl(
    context: Context,
    private val account: AccountSettingsProvider,
    private val photoHelper: RemoteDataSource
) : CategoryIconProvider {

    private val standardIcon by lazy {
        MainIcon(
            a_2.e(context, R.drawable.ic_id_password)!!,
            context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()
        )
    }
    private val highlightedIcon by lazy {
        MainIcon(
            a_2.e(context, R.drawable.ic_id_password)!!,
            context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()
        )
    }

    /**
     * startWith emits the chosen icon at once, before any settings update arrives.
     */
    override fun observeStatus(isProtected: Boolean): Observable<MainIcon> =
        account.observeSettings().map { photoHelper.fetchSettings(it.emailUpdatedAt) }.map { (if(isProtected) highlightedIcon else standardIcon) }.startWith(if(isProtected) highlightedIcon else standardIcon)
}
