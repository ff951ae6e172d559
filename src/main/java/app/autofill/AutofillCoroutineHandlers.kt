package app.autofill

import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handlers for coroutines that are launched and not awaited.
 */
object AutofillCoroutineHandlers {
    private val logger = LoggerFactory.getLogger(AutofillCoroutineHandlers::class.java.name)

    /** Logs what such a coroutine throws, instead of letting it reach the thread. */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.error("EVRATO-Vault uncaught exception in a launched coroutine", throwable)
    }
}
