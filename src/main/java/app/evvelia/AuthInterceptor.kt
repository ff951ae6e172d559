package app.evvelia

import app.state7.Snapshot
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers the backend's 401 with the credentials that its configuration record carries as
 * headers (the record's tags). A request that already carried them, or a record with none, gets
 * no second try.
 */
class AuthInterceptor(private val record: Snapshot.Record2) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (record.tags.isEmpty()) return null
        if (record.tags.keys.all { response.request.header(it) != null }) return null
        val builder = response.request.newBuilder()
        for ((name, value) in record.tags) {
            builder.header(name, value)
        }
        return builder.build()
    }
}
