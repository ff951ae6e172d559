/*
 * Maps any date to the this-month header string resource, ignoring the date.
 */
package melvario

import com.att.mobilesecurity.R
import java.util.Date

object ThisMonthHeaderMapper : (Date) -> Int {
    override fun invoke(date: Date) = R.string.this_month_header_title
}
