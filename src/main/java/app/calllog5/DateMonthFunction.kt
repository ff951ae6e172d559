/*
 * Title function of the ninth section in groups: returns last_month_header_title whatever the date
 * is.
 */
package app.calllog5

import com.att.mobilesecurity.R
import java.util.Date

object LastMonthHeaderFunction : Function1<Date, Int> {
    override fun invoke(date: Date): Int = R.string.last_month_header_title
}
