/*
 * Init callback that, on execute, starts a reactive chain from the FeatureGroup's state stream
 * through an indexed selector and the two schedulers, ending in an indexed receiver and error
 * handler. The trigger sources, eligibility predicate, action handler and state store are held in
 * public final fields. Those indexed callbacks receive this controller, so they can reach the
 * fields through it. The logger is named after this class's fully qualified name.
 */
package app.rating;

import app.init2.Callback;

import com.peltara.shaded.slf4j.Logger;

import errorhandling.IndexedErrorHandler;

import features.FeatureGroup;

import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

import receivers.IndexedReceiver;

import rx.Scheduler;

import selectors.IndexedSelector;

public final class RatingTriggerController implements Callback {
    public final Logger logger;

    public final FeatureGroup dispatcher;

    public final Set<RatingTriggerSource> triggerSet;

    public final Scheduler uiScheduler;

    public final Scheduler ioScheduler;

    public final RatingTriggerPredicate predicate;

    public final ActionHandler actionHandler;

    public final RatingStateStore stateStore;

    public RatingTriggerController(FeatureGroup paramFeatureGroup, Set<RatingTriggerSource> paramSet, Scheduler paramScheduler1, Scheduler paramScheduler2, RatingTriggerPredicate paramRatingTriggerPredicate, ActionHandler paramActionHandler, RatingStateStore paramRatingStateStore) {
        // Reading this static field makes LoggerFactory initialize before the logger is requested.
        int i = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(RatingTriggerController.class.getName());
        this.dispatcher = paramFeatureGroup;
        this.triggerSet = paramSet;
        this.uiScheduler = paramScheduler1;
        this.ioScheduler = paramScheduler2;
        this.predicate = paramRatingTriggerPredicate;
        this.actionHandler = paramActionHandler;
        this.stateStore = paramRatingStateStore;
    }

    @Override
    public final void execute() {
        // The io scheduler is passed before the ui scheduler; the receiver and error handler both
        // carry index 21 and this controller, so results and failures are routed to the same
        // object.
        this.dispatcher.observeState().W(new IndexedSelector(this, 18)).V(this.ioScheduler).I(this.uiScheduler).U(new IndexedReceiver(this, 21), new IndexedErrorHandler(this, 21));
    }
}
