/*
 * Each `invoke` builds a fresh coroutine context that joins a new job from `ComposeUtils`, the
 * executor's dispatcher and a `SchedulerExceptionHandler` bound to that executor.
 */
package sms.spamfilter

import app.scan9.ComposeUtils
import kotlin.coroutines.CoroutineContext

class SchedulerContextProvider(private val msgFilterTaskExecutorImpl: MsgFilterTaskExecutorImpl) :
    Function0<CoroutineContext> {
    override fun invoke(): CoroutineContext {
        return ComposeUtils.createJob().plus(msgFilterTaskExecutorImpl.dispatcher)
            .plus(SchedulerExceptionHandler(rt0.v_2.D1, msgFilterTaskExecutorImpl))
    }

}
