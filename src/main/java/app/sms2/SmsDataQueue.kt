/*
 * A property delegate over a message deque that drops the oldest entries beyond maxSize on every
 * read.
 */
package app.sms2

import app.errors2.SmsMessage
import kotlin.reflect.KProperty

class SmsDataQueue {
    lateinit var items: ArrayDeque<SmsMessage>
    var maxSize: Int = 0

    operator fun getValue(thisRef: Any?, property: KProperty<*>)
    : ArrayDeque<SmsMessage> = items.apply {
        while (size > maxSize) {
            removeFirst()
        }
    }
}
