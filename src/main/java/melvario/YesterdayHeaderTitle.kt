/*
 * Returns the yesterday title resource for any date, without reading the date.
 */
package melvario

import com.att.mobilesecurity.R
import java.util.Date

object YesterdayHeaderTitle : (Date) -> Int {
    override fun invoke(date: Date): Int {
        return R.string.yesterday_header_title
    }
}
