/*
 * Base class for tasks whose compute result, or thrown failure, completes a SettableFuture that
 * callers can wait on.
 */
package app.work.tasks;

import androidx.work.impl.utils.futures.SettableFuture;

public abstract class SettableRunnable<T> implements Runnable{
    public final SettableFuture<T> future = SettableFuture.create();
    public abstract T compute();

    @Override
    public final void run(){
        final SettableFuture<T> settableFuture = this.future;
        try{
            // Every Throwable, including Errors, goes into the future, so run itself does not
            // throw and waiters get an outcome once it runs.
            settableFuture.set(compute());
        }catch(Throwable th){
            settableFuture.setException(th);
        }
    }
}
