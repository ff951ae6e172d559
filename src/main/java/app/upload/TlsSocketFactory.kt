/*
 * Wraps the default SSLSocketFactory. Each createSocket overload builds the socket with the
 * delegate and then passes it through enableProtocols before returning it, while cipher suite
 * queries go straight to the delegate.
 */
package app.upload

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory for the scanner's HTTPS clients: the platform's default TLS context, with every
 * created socket limited to the TLS 1.2 and later protocols that the socket supports.
 */
class TlsSocketFactory : SSLSocketFactory() {
    /**
     * init(null, null, null) uses the platform's default key managers, trust managers and random
     * source.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    private fun enableProtocols(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // For example, supported [TLSv1, TLSv1.1, TLSv1.2] gives enabled [TLSv1.2]. If neither
            // version is supported, the socket keeps its own enabled protocols rather than getting
            // an empty list. Sockets that are not SSLSockets are returned untouched.
            val modern = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }
            if (modern.isNotEmpty()) {
                socket.enabledProtocols = modern.toTypedArray()
            }
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableProtocols(delegate.createSocket(socket, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableProtocols(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableProtocols(delegate.createSocket(address, port, localAddress, localPort))
}
