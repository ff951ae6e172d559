/*
 * Coroutine exception handler for the message filter executor. It sits in a coroutine context
 * under the handler key and logs uncaught failures through the executor's logger.
 */
package sms.spamfilter;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MsgFilterExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final MsgFilterTaskExecutorImpl owner;

    public MsgFilterExceptionHandler(CoroutineExceptionHandler.Key handlerKey, MsgFilterTaskExecutorImpl executor) {
        super(handlerKey);
        this.owner = executor;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // The throwable is only logged here; it is not rethrown.
        owner.logger.error("SpamText-Message-Filter-Scheduler error in fetch And Filter Message API ", throwable);
    }
}
