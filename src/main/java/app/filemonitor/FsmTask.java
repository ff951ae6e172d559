package app.filemonitor;

import app.watch.FsmCore;

/** Abstract base class for all other tasks */
public abstract class FsmTask implements Runnable {
    /** Instance of the FSM core */
    public final FsmCore fsm;

    /**
     * Construct the task
     *
     * @param fsm instance of the FSM to operate on
     */
    public FsmTask(FsmCore fsm) {
        this.fsm = fsm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so different task types on the same FSM never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FsmTask that = (FsmTask) o;
        return fsm == null ? that.fsm == null : fsm.equals(that.fsm);
    }

    @Override
    public int hashCode() {
        return fsm == null ? 0 : fsm.hashCode();
    }
}
