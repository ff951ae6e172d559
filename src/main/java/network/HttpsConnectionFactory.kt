package network

import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * Opens the HTTPS connections of the SDK's services with the platform's TLS context and the
 * caller's user agent.
 */
object HttpsConnectionFactory {
    private var socketFactory: SSLSocketFactory? = null

    /**
     * Takes the platform's default TLS context for the connections opened after it.
     */
    @JvmStatic
    @Synchronized
    fun prepare() {
        if (socketFactory == null) {
            socketFactory = SSLContext.getDefault().socketFactory
        }
    }

    /**
     * The factory, prepared.
     */
    @JvmStatic
    fun getInstance(): HttpsConnectionFactory {
        prepare()
        return this
    }

    /**
     * An HTTPS connection to url, not yet connected, sending userAgent when one is given; null
     * when url is not an HTTPS address.
     */
    @JvmStatic
    fun open(url: URL, userAgent: String?): HttpsURLConnection? {
        val connection = url.openConnection() as? HttpsURLConnection ?: return null
        socketFactory?.let { connection.sslSocketFactory = it }
        if (!userAgent.isNullOrEmpty()) {
            connection.setRequestProperty("User-Agent", userAgent)
        }
        return connection
    }
}
