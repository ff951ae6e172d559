/*
 * Func1 that performs one of two mappings, chosen by kind, using the objects captured in first and
 * second.
 */
package app.rxutil;

import app.notify.model.NotificationModel;

import java.util.ArrayList;

import billing.GroupMembershipFunc;

import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import rx.functions.Func1;

public final class ResultMapper implements Func1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultMapper(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.kind) {
            // kind 0 turns the collected list of map streams into one combineLatest stream that
            // selects the given group through GroupMembershipFunc. This is the same step
            // loadSession writes inline.
            case 0:
                CachingSessionManager manager = (CachingSessionManager) this.first;
                String str = (String) this.second;
                ArrayList groups = (ArrayList) obj;
                manager.getClass();
                return Observable.combineLatest(groups, new GroupMembershipFunc(manager, str));
            // Any kind other than 0 takes the error path. It logs the error and returns the model
            // wrapped in ScalarSynchronousObservable in place of the error.
            default:
                StickyForegroundPipeline pipeline = (StickyForegroundPipeline) this.first;
                NotificationModel model = (NotificationModel) this.second;
                Throwable err = (Throwable) obj;
                pipeline.logger.error("Error getting default app intent", err);
                return ScalarSynchronousObservable.create(model);
        }
    }
}
