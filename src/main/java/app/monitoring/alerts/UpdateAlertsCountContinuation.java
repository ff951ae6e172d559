/*
 * Carries the state of a suspended updateAlertsCount call on one manager: the value it resumes
 * with and a step counter. On resume it stores the value and calls updateAlertsCount again with
 * itself, so that call can read the stored result.
 */
package app.monitoring.alerts;

import app.coroutines.ContinuationImpl;
import app.coroutines.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.att.mobilesecurity.ui.my_identity.evlavan.alert.SocialMediaAlertMonitoringManager", f = "SocialMediaAlertMonitoringManager.kt", l = 44, m = "updateAlertsCount")
public final class UpdateAlertsCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SocialMediaAlertMonitoringManager manager;

    public UpdateAlertsCountContinuation(SocialMediaAlertMonitoringManager socialMediaAlertMonitoringManager, Continuation<? super UpdateAlertsCountContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = socialMediaAlertMonitoringManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit, leaving the step held in the lower
        // bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return SocialMediaAlertMonitoringManager.updateAlertsCount(this.manager, this);
    }
}
