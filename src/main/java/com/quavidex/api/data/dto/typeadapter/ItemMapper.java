package com.quavidex.api.data.dto.typeadapter;

import kp0.n_2;

/**
 * Used on the error side of the single path. It forwards each input to mapItem.
 */
public final class ItemMapper implements n_2 {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;

    public ItemMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final Object apply(Object obj) {
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper.mapItem(wrapper, obj);
    }
}
