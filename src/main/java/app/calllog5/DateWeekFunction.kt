/*
 * Title function of the tenth and last section in groups: returns over_header_title for every
 * date.
 */
package app.calllog5

import com.att.mobilesecurity.R
import java.util.Date

object OverHeaderFunction : Function1<Date, Int> {
    override fun invoke(date: Date): Int = R.string.over_header_title
}
