package network

import java.io.InputStream

/**
 * Reading of HTTP response bodies.
 */
object StreamUtils {
    /**
     * The whole stream as UTF-8 text; the stream stays open.
     */
    @JvmStatic
    fun readText(inputStream: InputStream): String = inputStream.bufferedReader(Charsets.UTF_8).readText()
}
