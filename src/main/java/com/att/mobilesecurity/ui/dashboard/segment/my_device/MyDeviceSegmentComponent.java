/*
 * Declares a my-device segment component that is itself a SegmentListener; its builder takes a
 * DeviceFeatureCategoryPresenter and returns the builder for chaining.
 */
package com.att.mobilesecurity.ui.dashboard.segment.my_device;

import app.alert2.DeviceFeatureCategoryPresenter;

import injection.ComponentBuilder;

import app.dashboard.segment.SegmentListener;

public interface MyDeviceSegmentComponent extends SegmentListener {
    interface MyDeviceSegmentComponentBuilder extends ComponentBuilder<MyDeviceSegmentComponent> {
        MyDeviceSegmentComponentBuilder module(DeviceFeatureCategoryPresenter module);
    }
}
