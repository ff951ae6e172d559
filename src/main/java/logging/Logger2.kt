package logging

import android.util.Log
import com.peltara.platform.log.LogDispatcher

/**
 * Logs under a tag at a level given as one letter: "V", "D", "I", "W", "E" or "A". Another letter
 * logs at debug level.
 */
object Logger2 {

    /** True until the SDK's init has set up its logging (SdkInitUseCase clears it). */
    @JvmStatic
    var preInit: Boolean = true

    @JvmStatic
    val instance: Logger2
        get() = this

    @JvmStatic
    fun log(level: String, tag: String, message: String?) {
        LogDispatcher.log(priorityOf(level), tag, message)
    }

    /** Same as [log]. */
    @JvmStatic
    fun d(level: String, tag: String, message: String?) {
        log(level, tag, message)
    }

    /** Logs [msg] at debug level. */
    @JvmStatic
    fun d(logTag: String, msg: String?) {
        LogDispatcher.log(Log.DEBUG, logTag, msg)
    }

    @JvmStatic
    fun priorityOf(level: String): Int = when (level) {
        "V" -> Log.VERBOSE
        "I" -> Log.INFO
        "W" -> Log.WARN
        "E" -> Log.ERROR
        "A" -> Log.ASSERT
        else -> Log.DEBUG
    }
}
