/*
 * Title function of the eighth section in groups: returns this_month_header_title whatever the
 * date is.
 */
package app.calllog5

import com.att.mobilesecurity.R
import java.util.Date

object ThisMonthHeaderFunction : Function1<Date, Int> {
    override fun invoke(date: Date): Int = R.string.this_month_header_title
}
