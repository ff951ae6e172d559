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

    /**
     * Reads the stream to its end and drops what it held; a null stream has nothing to read.
     */
    @JvmStatic
    fun consume(inputStream: InputStream?) {
        inputStream?.readBytes()
    }
}
