/*
 * Callback receiving a WorkSpec together with its newly computed ConstraintState.
 */
package constraints;

import work.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsStateChanged(WorkSpec workSpec, ConstraintState constraintState);
}
