/*
 * Turns debug broadcasts into scheduler actions. A dump request prints the runtime state right
 * away, while block, execute and cancel requests are forwarded through TaskIntentSender as work
 * for the broker intent service. AcronRuntime registers this receiver only when debug is enabled,
 * and only once per runtime.
 */
package com.peltara.acron.scheduler.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public class DebugReceiver extends BroadcastReceiver {
    private final Logger log = LoggerFactory.getLogger(DebugReceiver.class);

    private static final String DUMP = "com.peltara.acron.debug.DUMP";
    private static final String BLOCK_BROKER = "com.peltara.acron.debug.BLOCK_BROKER";
    private static final String EXECUTE_TASK = "com.peltara.acron.debug.EXECUTE_TASK";
    private static final String CANCEL_TASK = "com.peltara.acron.debug.CANCEL_TASK";

    /**
     * Every action listed here is added to the filter, so a new action needs both an entry here
     * and a case in onReceive.
     */
    private static final String[] actions = new String[] { DUMP, BLOCK_BROKER, EXECUTE_TASK, CANCEL_TASK };

    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        log.b("DebugReceiver onReceive action " + action);

        switch (action) {
            case DUMP:
                AcronRuntime.getInstance().dump("DEBUG");
                break;

            case BLOCK_BROKER:
                // A missing DELAY extra reads as 0, which sendDebugBlock turns into 10.
                int delay = intent.getIntExtra("DELAY", 0);
                new TaskIntentSender().sendDebugBlock(context, delay);
                break;

            case EXECUTE_TASK:
                // A missing TASK_ID extra reads as 0 and is forwarded unchanged.
                long taskId = intent.getLongExtra("TASK_ID", 0L);
                new TaskIntentSender().sendExecuteTaskById(context, taskId);
                break;

            case CANCEL_TASK:
                // A missing TASK_TAG extra gives a null tag, which is passed on as is.
                String tag = intent.getStringExtra("TASK_TAG");
                new TaskIntentSender().sendCancelTask(context, tag);
                break;
        }
    }
}
