/*
 * Passes a BlockingSubscriber to the source's n, gives the latch and that call's result to
 * KoinModuleFactory.await, then returns the value the subscriber captured or passes its captured
 * error to ExceptionHelper.propagate.
 */
package app.blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import concurrency.KoinModuleFactory;

import errors.ExceptionHelper;

import rx.Single;

/**
 * Blocks until the source delivers a value or an error.
 */
public final class BlockingGetter<T>
{
    public final Single<? extends T> source;
    public BlockingGetter( Single<? extends T> aSource ) { this.source = aSource; }

    public final T blockingGet()
    {
        AtomicReference value = new AtomicReference<>();
        AtomicReference error = new AtomicReference<>();

        // The subscriber's first onNext or onError releases this single count.
        CountDownLatch latch = new CountDownLatch(1);

        final BlockingSubscriber subscriber = new BlockingSubscriber( value, latch, error );
        KoinModuleFactory.await( latch, this.source.n(subscriber) );

        final Throwable throwable = (Throwable) error.get();
        if ( throwable != null )
        {
            ExceptionHelper.propagate( throwable );
            // If propagate returns, throw null raises a NullPointerException, so an error never
            // falls through to the return below.
            throw null;
        }

        return (T) value.get();
    }
}
