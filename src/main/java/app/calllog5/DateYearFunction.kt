/*
 * Title function of the second section in groups: returns yesterday_header_title whatever the date
 * is.
 */
package app.calllog5

import com.att.mobilesecurity.R
import java.util.Date

object YesterdayHeaderFunction : (Date) -> Int {
    override fun invoke(p1: Date): Int {
        return R.string.yesterday_header_title
    }
}
