/*
 * Init callback that clears the rating store only when its state is SHOWN; NONE, TRIGGERED,
 * DEFERRED and DONE are left unchanged.
 */
package app.rating;

import app.init2.Callback;

public final class RatingStateClearer implements Callback {
    public final RatingStateStore stateStore;

    public RatingStateClearer(RatingStateStore ratingStateStore) {
        this.stateStore = ratingStateStore;
    }

    @Override
    public final void execute() {
        RatingStateStore ratingStateStore = this.stateStore;
        if (ratingStateStore.getState() == RatingState.SHOWN) {
            ratingStateStore.clear();
        }
    }
}
