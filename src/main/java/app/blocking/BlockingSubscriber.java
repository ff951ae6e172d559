/*
 * Captures a single outcome into references shared with BlockingGetter and counts the shared latch
 * down so the waiting thread can read it.
 */
package app.blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import reactive.observers.ValueSubscriber;

/**
 * Stores the delivered value or error and releases the latch.
 */
public final class BlockingSubscriber extends ValueSubscriber
{
    public final AtomicReference result;
    public final CountDownLatch latch;
    public final AtomicReference error;

    public BlockingSubscriber( AtomicReference aResult, CountDownLatch aLatch, AtomicReference aError )
    {
        this.result = aResult;
        this.latch = aLatch;
        this.error = aError;
    }

    @Override
    public final void onNext( Object aValue )
    {
        // Set before countDown: the latch's happens-before ordering makes this write visible to
        // the thread that returns from awaiting it.
        this.result.set(aValue);
        this.latch.countDown();
    }

    @Override
    public final void onError( Throwable aE )
    {
        this.error.set( aE );
        this.latch.countDown();
    }
}
