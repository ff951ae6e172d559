/*
 * A one-argument function that takes a String message and shows it through NoticeDisplay as a
 * notice with a checkmark icon.
 */
package app.finances

import com.att.mobilesecurity.R
import kotlin.jvm.internal.Lambda
import notice.NoticeBuilder
import screens.ResultHost
import ui.cards.NoticeDisplay

class ResultCheckmarkFunction(@JvmField val owner: ResultHost) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // A non-String argument throws ClassCastException here.
        val result = input as String
        NoticeDisplay.show(NoticeBuilder.create(result, null, null, R.drawable.ic_checkmark, false, 54))
        return Unit
    }
}
