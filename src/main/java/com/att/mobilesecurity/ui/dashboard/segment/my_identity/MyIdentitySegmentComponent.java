package com.att.mobilesecurity.ui.dashboard.segment.my_identity;

import app.alerts.MyIdentityViewHolder;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.dashboard.segment.SegmentListener;

/**
 * Declares no members of its own beyond SegmentListener. The module setter returns the
 * AppComponent implementation builder, not this interface.
 */
public interface MyIdentitySegmentComponent extends SegmentListener {
    interface MyIdentitySegmentComponentBuilder extends ComponentBuilder<MyIdentitySegmentComponent> {
        AppComponent.DashboardComponentImpl.MyIdentitySegmentBuilderImpl module(MyIdentityViewHolder module);
    }
}
