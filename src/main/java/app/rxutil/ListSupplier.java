/*
 * Func0 that returns a new ArrayList on each call. CachingSessionManager uses it as the seed list
 * for collect.
 */
package app.rxutil;

import java.util.ArrayList;

import rx.functions.Func0;

public final class ListSupplier implements Func0 {
    @Override
    public final Object call() {
        return new ArrayList<>();
    }
}
