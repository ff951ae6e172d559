/*
 * Adapts an AllowListFilter to the UrlEventFilter interface by passing each event straight to it;
 * a null event throws NullPointerException through the !! before impl is reached.
 */
package app.di.factory

import app.safebrowsing5.UrlEventFilter
import com.peltara.net.UrlEvent

class AllowListUrlEventFilter(val impl: AllowListFilter) : UrlEventFilter {

    override fun matches(event: UrlEvent?): Boolean {
        return impl.matches(event!!)
    }
}
