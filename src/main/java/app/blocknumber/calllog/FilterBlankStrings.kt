/*
 * Passes a stream's list value through CollectionUtils2.normalize and keeps only the non-blank
 * strings. A non-string element makes the cast throw.
 */
package app.blocknumber.calllog

import app.util.iter.CollectionUtils2
import app.util.text.StringUtils2

object FilterBlankStrings : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val routable = p1 as List<*>
        return CollectionUtils2.normalize(routable).filter { !StringUtils2.isBlank(it as String) }
    }
}
