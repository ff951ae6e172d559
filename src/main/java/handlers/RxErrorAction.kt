package handlers

import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.functions.Action1

/**
 * The error end of a subscription: logs the error with the number of the call site that
 * subscribed, so the stream ends without an unhandled error.
 */
class RxErrorAction(private val caseIndex: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        LOGGER.error("Error in subscription $caseIndex", error)
    }

    private companion object {
        val LOGGER: Logger = LoggerFactory.getLogger(RxErrorAction::class.java)
    }
}
