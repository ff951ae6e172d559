/*
 * Callback that, on execute, runs the bundle's options stream through ResultMapper code 11 and
 * delivers the results to ActionDispatcher code 7 on the bundle's scheduler.
 */
package app.messaging2;

import app.account2.ActionDispatcher;
import app.init2.Callback;
import app.messaging.ResultMapper;

public final class MessageStarter implements Callback {
    public final MessageBundle holder;

    public MessageStarter(MessageBundle holder) {
        this.holder = holder;
    }

    @Override
    public final void execute() {
        // switchMap drops the previous inner stream on each new value, and onBackpressureBuffer
        // holds items while the scheduler falls behind. Each execute call subscribes once more.
        this.holder.options.observe().switchMap(new ResultMapper(holder, 11)).onBackpressureBuffer().observeOn(holder.scheduler).subscribe(new ActionDispatcher(holder, 7));
    }
}
