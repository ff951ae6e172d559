/*
 * Wraps RxCallAdapterWrapper.mapError as an RxJava Function for Completable.onErrorResumeNext in
 * adapt; obj is cast to Throwable and becomes a failed Completable carrying a
 * HiyaRetrofitException.
 */
package com.quavidex.api.data.dto.typeadapter;

import io.reactivex.rxjava3.functions.Function;

public final class ThrowableMapper implements Function {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;

    public ThrowableMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Object apply(Object obj) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.mapError(wrapper, (Throwable) obj);
    }
}
