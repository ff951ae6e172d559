package app.animation

import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Loggers named after the class that asks for them; the name argument some callers pass is the
 * label of the generated null check and is not used.
 */
object AppUtils {
    @JvmStatic
    @JvmOverloads
    fun getLogger(clazz: Class<*>, @Suppress("UNUSED_PARAMETER") name: String = ""): Logger =
        LoggerFactory.getLogger(clazz.name)

    inline fun <reified T> getLogger(): Logger = LoggerFactory.getLogger(T::class.java.name)

    /**
     * If key1 equals key2, value2 wins and the map holds one entry.
     */
    @JvmStatic
    fun mapOfPairs(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> =
        HashMap<String, String>().apply {
            put(key1, value1)
            put(key2, value2)
        }

    /** A builder holding [parts] one after another, for the caller to append to. */
    @JvmStatic
    fun builderOf(vararg parts: String?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
