/*
 * Runs as a worker that blocks on the dispatcher's exception queue and hands each exception to the
 * current handler, read and called while holding the dispatcher's monitor. With no handler set,
 * the exception is rethrown, which ends this loop and leaves run() with that exception.
 * Interruption also stops the loop and restores the thread's interrupt flag.
 */
package com.peltara.acron.scheduler.internal;

import scheduler.api.ExceptionHandler;

public final class ExceptionDispatchLoop implements Runnable {

    public final EventDispatcher dispatcher;

    public ExceptionDispatchLoop(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        try {
            //noinspection InfiniteLoopStatement
            while (true) {
                final RuntimeException exceptionToDeliver = (RuntimeException) dispatcher.exceptionQueue.take();

                // Hand the exception to the event handler; without one it is rethrown on this thread
                synchronized (dispatcher) {
                    final ExceptionHandler eventHandler = dispatcher.eventHandler;
                    if (eventHandler == null) {
                        dispatcher.log.info("postRuntimeException mEventHandler is null");
                        throw exceptionToDeliver;
                    }
                    eventHandler.handleException(exceptionToDeliver);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread()
                .interrupt();
        }
    }
}
