/*
 * Drives the app rating dialog. show binds the dialog model and marks the stored rating state
 * SHOWN; the button handlers move it to DONE or DEFERRED and close the dialog; onDismiss finishes
 * the view. RatingStateStore holds the persistent state that records whether the user answered,
 * deferred or only saw the dialog. Analytics events are logged only when the stored source maps to
 * a known dialog type name.
 */
package com.peltara.ratingui.dialog;

import com.peltara.analytics.AnalyticsEvent;
import com.peltara.analytics.AnalyticsLogger;
import com.peltara.app.AppInfo;
import com.peltara.apprating.RatingState;
import com.peltara.apprating.RatingStateStore;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.rating.AppRatingDialogModel;

import rx.functions.Func0;

/**
 * RatingDialogPresenter acts as the presenter for the app rating dialog.
 */
public class RatingDialogPresenter {
    private final static Logger LOG = LoggerFactory.getLogger(RatingDialogPresenter.class);

    /** The state store that tracks the rating dialog state */
    private final RatingStateStore stateStore;
    /** Binds the dialog content */
    private final RatingDialogModelView listener;
    /** Access application info */
    private final AppInfo appInfo;
    /** Controller of the dialog */
    private final RatingDialogView dialogView;
    /* Event reporting */
    private final AnalyticsLogger analytics;
    /** Determine if currently can be interrupted */
    private final Func0<Boolean> yieldable;
    /** The model to bind up - content for the rating dialog */
    private final AppRatingDialogModel model;

    /**
     * @param stateStore   Rating dialog persistent rating state
     * @param listener     Binds the model to the dialog
     * @param appInfo      Application info
     * @param dialogView   Reference to main view class
     * @param analytics    Event reporting class
     * @param yieldable    Can display now?
     * @param model        Dialog text
     */
    public RatingDialogPresenter(RatingStateStore stateStore,
            RatingDialogModelView listener,
            AppInfo appInfo,
            RatingDialogView dialogView,
            AnalyticsLogger analytics,
            Func0<Boolean> yieldable,
            AppRatingDialogModel model) {
        this.stateStore = stateStore;
        this.listener = listener;
        this.appInfo = appInfo;
        this.dialogView = dialogView;
        this.analytics = analytics;
        this.yieldable = yieldable;
        this.model = model;
    }

    /**
     * Maps the stored source to the analytics Type label. Any source outside the five listed cases
     * leaves null, which suppresses both analytics events. A null source would make the switch
     * throw NullPointerException.
     */
    private String getDialogTypeName() {
        String eventName = null;

        switch (stateStore.getDetails().getSource()) {
            case VPN_CONNECTIONS:
                eventName = "VPN Connect";
                break;
            case BREACH_REPORT_DETAIL:
                eventName = "Breach Detail";
                break;
            case MALWARE_REMEDIATION:
                eventName = "Malware Remediation";
                break;
            case EDUCATION_SCREEN_FEEDBACK:
                eventName = "Education Screen Feedback";
                break;
            case RESOLVED_ISSUE:
                eventName = "Resolved Issue";
                break;
        }
        return eventName;
    }

    private void trackDialogShown() {
        String eventName = getDialogTypeName();
        if (eventName == null) {
            return;
        }
        AnalyticsEvent.Builder builder = AnalyticsEvent.view();
        builder.setPage("Rate Dialog");
        builder.putProperty("Type", eventName);
        analytics.logEvent(builder.build());
    }

    public void onPausedChanged(boolean isPaused) {
        // yieldable is consulted only when isPaused is false; only in that case is the state reset
        // to TRIGGERED and the dialog closed.
        if (!isPaused && yieldable.call()) {
            LOG.debug("Rate the App dialog is paused for other Activity. Will be displayed next time.");
            stateStore.setState(RatingState.TRIGGERED);
            dialogView.closeDialog();
        }
    }

    public void onNegativeReview() {
        // Recording DONE means a later onDismiss finds a state other than SHOWN, so the store is
        // kept rather than cleared.
        stateStore.setState(RatingState.DONE);
        dialogView.closeDialog();
        trackReviewAction("Negative Review");
    }

    public void onPositiveReview() {
        stateStore.setState(RatingState.DONE);
        dialogView.closeDialog();
        // Runs after closeDialog and passes the version string from AppInfo as the reason.
        dialogView.closeDialogWithReason(appInfo.getVersion());
        trackReviewAction("Positive Review");
    }

    public void onDeferred() {
        // DEFERRED, like DONE, survives onDismiss, because onDismiss clears only SHOWN.
        stateStore.setState(RatingState.DEFERRED);
        dialogView.closeDialog();
        trackReviewAction("Deferred Review");
    }

    public void show() {
        // Without a model, nothing is bound, the state is left as it was, no view event is logged,
        // and the dialog is just closed.
        if (model == null) {
            LOG.error("AppRatingDialogModel is null");
            dialogView.closeDialog();
        }
        else {
            this.listener.bindModel(model);
            // SHOWN is recorded only after binding, which lets onDismiss recognise a dialog closed
            // without any choice.
            this.stateStore.setState(RatingState.SHOWN);
            trackDialogShown();
        }
    }

    public void onDismiss() {
        // A dismissal with no button choice leaves SHOWN, so the stored state is cleared; finish
        // is called in every case.
        if (stateStore.getState() == RatingState.SHOWN) {
            stateStore.clear();
        }
        dialogView.finish();
    }

    /**
     * entity names the chosen button, for example "Deferred Review" from onDeferred; the event is
     * skipped when there is no type name.
     */
    private void trackReviewAction(String entity) {
        String eventName = getDialogTypeName();
        if (eventName == null) {
            return;
        }
        AnalyticsEvent.Builder builder = AnalyticsEvent.buttonClick();
        builder.setPage("Rate Dialog");
        builder.putProperty("Type", eventName);
        builder.setEntity(entity);
        analytics.logEvent(builder.build());
    }
}
