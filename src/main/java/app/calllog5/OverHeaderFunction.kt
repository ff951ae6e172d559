/*
 * Title function of the first section in groups: returns today_header_title for every date.
 */
package app.calllog5

import com.att.mobilesecurity.R
import java.util.Date

object TodayHeaderFunction : (Date) -> Int {
    override fun invoke(p1: Date): Int {
        return R.string.today_header_title
    }
}
