/*
 * Declares a network segment component that is itself a SegmentListener; its builder takes a
 * ViewWrapper and returns the builder for chaining.
 */
package com.att.mobilesecurity.ui.dashboard.segment.network;

import injection.ComponentBuilder;

import app.dashboard.segment.SegmentListener;

import statusview.ViewWrapper;

public interface NetworkSegmentComponent extends SegmentListener {
    interface NetworkSegmentComponentBuilder extends ComponentBuilder<NetworkSegmentComponent> {
        NetworkSegmentComponentBuilder module(ViewWrapper module);
    }
}
