/*
 * Hosts the monitoring setup screen. The constructor gets the component builder from the
 * BuilderMap and injects the presenter into this view. show(ViewGroup, Context) inflates the
 * layout once and subscribes the presenter, which picks the consent or the accepted page and
 * routes it back through showPage into a LeafManager over mContentContainer. show(ViewGroup,
 * Context) must run before showPage or onBackPressed, because leafView and leafPresenter are set
 * only there and mContentContainer is bound there by ButterKnife.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peltara.pelvilor.injection.Layouts;
import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.plugin.ui.common.leaf.LeafView;
import com.peltara.plugin.ui.common.leaf.animation.AnimatedLeaf;
import com.peltara.plugin.ui.common.leaf.animation.ShowOnlyAnimatedLeaf;
import com.peltara.identityprotection.AlertTextKt;
import com.peltara.identityprotection.IdentityProtectionPage;
import com.peltara.ui.alerts.Refreshable;

public class MonitoringSetupPageView implements Refreshable, LeafView, IdentityProtectionPage, PageRouter {

    ViewGroup mContentContainer;

    private LeafManager leafPresenter;

    private AnimatedLeaf leafView;

    MonitoringSetupPresenter presenter;

    public MonitoringSetupPageView(BuilderMap map) {
        MonitoringSetupComponent.Builder builder = map.getBuilder(MonitoringSetupComponent.Builder.class);
        // The module holds this view, so the PageRouter it provides is this same object.
        builder.module(new MonitoringSetupModule(this));
        // This must happen in the constructor, because show, hide and onBackPressed use presenter
        // with no null check.
        builder.get().inject(this);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void show(ViewGroup parent, Context context) {
        // The leaf, the view binding and the LeafManager are created only on the first call; later
        // calls reuse them and only show the leaf and subscribe again.
        if (leafView == null) {
            leafView = new ShowOnlyAnimatedLeaf(LayoutInflater.from(context)
                .inflate(Layouts.combined_leaf, parent, false));
            // Binding needs the inflated leaf's view, which is why leafView is assigned first.
            ButterKnife.bind(this, getView());
            leafPresenter = new LeafManager(context, mContentContainer);
        }
        leafView.show(parent, context);
        // Each show subscribes again; onBackPressed is the only method here that unsubscribes.
        presenter.subscribe();
    }

    @Override
    public View getView() {
        // Returns null until the first show(ViewGroup, Context).
        return leafView != null ? leafView.getView() : null;
    }

    @Override
    public void hide() {
        // hide and show() only forward to the page the presenter currently holds, and they leave
        // this view's subscription in place.
        presenter.detachPage();
    }

    @Override
    public boolean onBackPressed(ViewGroup parent, View view) {
        // The consent stream is stopped first, so no new page is routed into the container while
        // the leaves and child views are being cleared.
        presenter.unsubscribe();
        leafPresenter.clearLeaves();
        mContentContainer.removeAllViews();
        return leafView.onBackPressed(parent, view);
    }

    @Override
    public void showPage(Refreshable page) {
        // The cast requires every routed page to also implement LeafView; a Refreshable that does
        // not would throw ClassCastException.
        leafPresenter.navigateTo((LeafView) page);
    }

    @Override
    public void show() {
        presenter.attachPage();
    }

    @Override
    public String getRoute() {
        return AlertTextKt.getAlertText(this);
    }
}
