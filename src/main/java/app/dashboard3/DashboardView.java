/*
 * Declares the contract a dashboard screen fulfils. It covers visibility and enabled state, intent
 * and activity handling, dialogs, progress and error feedback, navigation, and saving and
 * restoring state. It also exposes a group of state streams that callers can observe.
 */
package app.dashboard3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.dashboard.segment.SegmentUIState;
import app.marketing.MarketingHeroCard;
import app.navigation2.Destination;
import app.util.NetworkMonitor;
import app.calbetra.SocialMediaMonitoringAccount;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DashboardView {

    boolean isAvailable();

    void handleIntent(Intent intent);

    void setEnabledState(boolean enabled);

    /**
     * Has the shape of a Kotlin suspend function: the continuation belongs to the caller, and the
     * Object result is either the coroutine-suspended marker or the finished Unit value.
     */
    Object processAction(SocialMediaMonitoringAccount state, Continuation<? super Unit> continuation);

    void launchActivity(Activity activity, Intent intent);

    void reload();

    void showDialog(String title, String body);

    void showProgress();

    void hideProgress();

    void finish();

    void dismiss();

    void cancelPending();

    void handleEvent(SocialMediaMonitoringAccount state);

    void refresh();

    void refreshState();

    flows.StateStream getAlertFlow();

    flows.StateStream getPlanFlow();

    flows.StateStream getStatusFlow();

    flows.StateStream getDeviceFlow();

    flows.StateStream getUserFlow();

    flows.StateStream getProfileFlow();

    flows.StateStream getUpgradeState();

    flows.StateStream getSessionFlow();

    ArrayList getItems();

    flows.StateStream getCurrentFlow();

    void setVisible(boolean visible);

    void setBannerVisible(boolean isExpanded);

    void bindViewModel(MarketingHeroCard state);

    /**
     * Receives a segment's UI state together with the destination that segment navigates to.
     */
    void onStateChanged(SegmentUIState state, Destination destination);

    void showError(String message);

    void showWarning();

    void navigateBack();

    void startActivityWithAction(Intent intent, String action);

    void clearState();

    void restoreState(Bundle savedState);

    NetworkMonitor getRepository();
}
