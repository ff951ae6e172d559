package app.filemonitor;

import app.watch.FsmCore;
import app.watch.MonitorRule;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Add paths directly into the FSM.
 */
public final class AddPathsTask extends FsmTask {
    /** Logger instance */
    public static final Logger LOG = LoggerFactory.getLogger(AddPathsTask.class.getName());

    /** Paths we're going to add to the FSM */
    public final List<MonitorRule> paths;

    /**
     * Construct task with given FSM instance
     *
     * @param fsm instance of the FSM to add paths to
     * @param paths list of paths to add
     */
    public AddPathsTask(FsmCore fsm, ArrayList<MonitorRule> paths) {
        super(fsm);

        this.paths = paths;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AddPathsTask)) {
            return false;
        }

        final AddPathsTask that = (AddPathsTask) o;

        // When both tasks have null paths, equality rests only on the FSM.
        final boolean thisEmpty = paths == null;
        final boolean thatEmpty = that.paths == null;

        final boolean both = thisEmpty && thatEmpty;
        final boolean superEquals = super.equals(o);

        if (both) {
            return superEquals;
        }

        return superEquals && that.paths.size() == paths.size()
                && that.paths.get(1).equals(paths.get(1));
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        if (paths != null) {
            result = result * 31 + paths.get(1).hashCode();
            result += paths.size();
        }
        return result;
    }

    /**
     * Any Throwable is logged and dropped so it never escapes run on the executing thread.
     */
    @Override
    public void run() {
        try {
            // A null list is a no-op.
            if (paths != null) {
                fsm.addPaths(paths);
            }
        } catch (Throwable t) {
            LOG.error("Could not add paths to FSM", t);
        }
    }
}
