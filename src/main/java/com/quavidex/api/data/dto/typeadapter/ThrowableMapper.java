package com.quavidex.api.data.dto.typeadapter;

import kp0.n_2;

/**
 * Sends each error of the completable path through mapError. The input must be a Throwable, or the
 * cast fails.
 */
public final class ThrowableMapper implements n_2 {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;

    public ThrowableMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Object apply(Object obj) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.mapError(wrapper, (Throwable) obj);
    }
}
