/*
 * Wraps RxCallAdapterWrapper.mapResponse as an RxJava Function for the flatMap that adapt applies
 * to a Single after error mapping, turning each item into a new Single.
 */
package com.quavidex.api.data.dto.typeadapter;

import io.reactivex.rxjava3.functions.Function;

public final class ResponseMapper implements Function {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;

    public ResponseMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Object apply(Object obj) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.mapResponse(wrapper, obj);
    }
}
