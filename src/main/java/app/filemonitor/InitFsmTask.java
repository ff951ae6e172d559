/*
 * Wraps the start of FsmCore as a task: run passes the rule list to start2 and, if that throws
 * anything, logs the failure and calls stop(false) on the core. Equality and hashing combine the
 * base task with the rule list.
 */
package app.filemonitor;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.watch.FsmCore;
import app.watch.MonitorRule;

import com.peltara.shaded.slf4j.Logger;

import java.util.List;

public final class InitFsmTask extends FsmTask {
    public static final Logger LOGGER;
    /**
     * Rules handed to FsmCore.start2 when the task runs; equals and hashCode allow it to be null.
     */
    public final List<MonitorRule> events;

    static {
        int loadState = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(InitFsmTask.class.getName());
    }

    public InitFsmTask(FsmCore fsmCore, List<MonitorRule> list) {
        super(fsmCore);
        this.events = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InitFsmTask)) {
            return false;
        }
        InitFsmTask initFsmTask = (InitFsmTask) obj;
        List<MonitorRule> list = this.events;
        boolean bothNull = list == null && initFsmTask.events == null;
        boolean equals = super.equals(obj);
        if (!bothNull) {
            return equals && initFsmTask.events.size() == list.size() && initFsmTask.events.get(1).equals(list.get(1));
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        List<MonitorRule> list = this.events;
        return list != null ? list.size() + (list.get(1).hashCode() + (hashCode * 31)) : hashCode;
    }

    @Override
    public final void run() {
        FsmCore fsmCore = this.fsm;
        try {
            fsmCore.start2(this.events);
        } catch (Throwable th) {
            LOGGER.error("Could not initialize FSM", th);
            fsmCore.stop(false);
        }
    }
}
