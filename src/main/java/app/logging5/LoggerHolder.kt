/*
 * Holds a context together with one logger, named after this class, for shared use.
 */
package app.logging5

import android.content.Context
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class LoggerHolder(context: Context) {
    val context: Context = context
    val logger: Logger = LoggerFactory.getLogger(LoggerHolder::class.java.getName())
}
