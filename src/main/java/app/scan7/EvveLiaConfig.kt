/*
 * Configuration on IdentifiableConfig keyed by ListKind.
 */
package app.scan7

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.IdentifiableConfig
import java.util.HashMap

class EvveLiaConfig(context: Context, onBody: String?, onWarning: HashMap<String, Any?>?) :
    IdentifiableConfig<EvveLiaConfig.ListKind>(context, onBody, onWarning) {

    enum class ListKind(private val value: Int) : Identifiable {
        CACHED_REQUESTS(1),
        OMITTED_URLS(2);

        /**
         * The constructor integer is the stable id, so cached requests map to 1 and omitted URLs
         * to 2, whatever their declaration order.
         */
        override val id: Int
            get() = value
    }

    companion object

}
