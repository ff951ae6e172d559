/*
 * Declares a my-identity segment component that is itself a SegmentListener; its builder takes a
 * MyIdentityViewHolder and returns the builder for chaining.
 */
package com.att.mobilesecurity.ui.dashboard.segment.my_identity;

import app.alerts.MyIdentityViewHolder;

import injection.ComponentBuilder;

import app.dashboard.segment.SegmentListener;

public interface MyIdentitySegmentComponent extends SegmentListener {
    interface MyIdentitySegmentComponentBuilder extends ComponentBuilder<MyIdentitySegmentComponent> {
        MyIdentitySegmentComponentBuilder module(MyIdentityViewHolder module);
    }
}
