/*
 * Each `invoke` wraps the context held in the executor's `lazyHelper` in a new `CoroutineScope`.
 */
package sms.spamfilter

import kotlinx.coroutines.CoroutineScope

class SchedulerScopeProvider(private val retryHelper: MsgFilterTaskExecutorImpl) :
    Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(retryHelper.lazyHelper.value)
    }

}
