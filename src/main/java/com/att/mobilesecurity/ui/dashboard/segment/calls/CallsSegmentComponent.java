/*
 * Declares a calls-segment component that is itself a SegmentListener; its builder takes a
 * CallsDashboardViewHolder and returns the builder for chaining.
 */
package com.att.mobilesecurity.ui.dashboard.segment.calls;

import app.activation.CallsDashboardViewHolder;

import injection.ComponentBuilder;

import app.dashboard.segment.SegmentListener;

public interface CallsSegmentComponent extends SegmentListener {
    interface CallsSegmentComponentBuilder extends ComponentBuilder<CallsSegmentComponent> {
        CallsSegmentComponentBuilder module(CallsDashboardViewHolder module);
    }
}
