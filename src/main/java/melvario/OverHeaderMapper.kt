/*
 * Maps any date to the over header string resource, ignoring the date.
 */
package melvario

import com.att.mobilesecurity.R
import java.util.Date

object OverHeaderMapper : (Date) -> Int {
    override fun invoke(date: Date) = R.string.over_header_title
}
