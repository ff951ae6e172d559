/*
 * Shows the permissions onboarding screen. show() first injects dependencies, reports the screen
 * to the presenter's listener and to analytics, and asks the presenter's loader to deliver items.
 * It then inflates the layout, cross-fades it in over the container's current first child, and
 * fills a vertical RecyclerView. Items arrive through onThreatsLoaded. The adapter takes the items
 * reference it finds at creation, so a list delivered after show() does not reach it.
 */
package onboarding.permissions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.settings5.MultiActionClickListener;
import app.setup.SetupCompletePresenter;
import app.setup.ThreatListConsumer;
import app.state2.Bounds;
import app.ui.transition.ScreenTransition;

import com.att.mobilesecurity.R;

import java.util.List;

public final class PermissionsScreen implements ScreenTransition, ThreatListConsumer {
    public Context context;
    public List<Bounds> items;
    public SetupCompletePresenter presenter;
    public View rootView;

    public PermissionsScreenInjector injector;

    @Override
    public boolean handleBack(View rootView, ViewGroup container) {
        // Returns true whatever views are passed in.
        return true;
    }

    @Override
    public void show(Context context, ViewGroup container) {
        // Injection must come first because presenter is dereferenced immediately afterwards.
        injector.inject(this);

        presenter.screenListener.onShown();
        AnalyticsEventImpl.Builder builder = AnalyticsEvent.builder();
        builder.name = "Permissions Screen";
        builder.addProperty("State", presenter.registrationManager.getRegistrationState().isRegistered().booleanValue() ? "Post-reg" : "Pre-reg");
        AnalyticsEventImpl event = builder.build();
        presenter.analyticsTracker.track(event);
        // The adapter built below uses whatever items holds once this call returns.
        presenter.itemsLoader.load(presenter.itemsConsumer);

        rootView = LayoutInflater.from(context).inflate(R.layout.ob_permissions_screen, null);
        // The old view is read before addView so that, on an empty container, the new view is not
        // mistaken for the previous one.
        View oldRootView = container.getChildAt(0);
        container.addView(rootView);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator forward = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);
        ObjectAnimator backward = ObjectAnimator.ofFloat(oldRootView, "alpha", 1f, 0f);
        animatorSet.playTogether(forward, backward);
        // When the cross-fade ends, the listener removes the old view, leaving only the new screen
        // in the container.
        animatorSet.addListener(new ViewRemovingAnimatorListener(container, oldRootView));
        animatorSet.start();

        rootView.findViewById(R.id.ob_continue).setOnClickListener(new MultiActionClickListener(this, 7));
        this.context = context;

        RecyclerView rv = rootView.findViewById(R.id.ob_permissions_rv);
        PermissionsAdapter adapter = new PermissionsAdapter();
        adapter.context = this.context;
        adapter.items = this.items;
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        // The spacing dimension is rounded to whole pixels; for example, 12.6 px becomes 13.
        int spacePx = Math.round(this.context.getResources().getDimension(R.dimen.ob_perm_item_spacing));
        rv.g(new PermissionsAdapter.ItemSpacingDecoration(spacePx));
    }

    @Override
    public View getView2() {
        return this.rootView;
    }

    @Override
    public void onThreatsLoaded(List<Bounds> display2) {
        this.items = display2;
    }
}
