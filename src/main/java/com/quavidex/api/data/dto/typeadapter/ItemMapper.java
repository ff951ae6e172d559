/*
 * Wraps RxCallAdapterWrapper.mapItem as an RxJava Function; adapt passes it to
 * Single.onErrorResumeNext, so obj is the failure Throwable, which becomes a failed Single.
 */
package com.quavidex.api.data.dto.typeadapter;

import io.reactivex.rxjava3.functions.Function;

public final class ItemMapper implements Function {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;

    public ItemMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Object apply(Object obj) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.mapItem(wrapper, obj);
    }
}
