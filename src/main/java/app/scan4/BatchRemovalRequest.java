/*
 * Carries a batch removal request to RemovalWorker: exclude true removes every job except the
 * listed names, false removes only the listed ones.
 */
package app.scan4;

import java.util.ArrayList;
import java.util.List;

public final class BatchRemovalRequest extends Task2 {

    public final List<String> names;
    public final boolean exclude;

    public BatchRemovalRequest(long id, boolean exclude, ArrayList<String> names) {
        super(id);
        this.exclude = exclude;
        this.names = names;
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getType() {
        // RemovalWorker.handleMessage matches this constant to cast the task back.
        return 443312;
    }
}
