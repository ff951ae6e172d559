/*
 * Passes mParticle identity changes on to the account layer. On each identification it logs the
 * change, fetches an AccountPasswordMapping from the tracker's provider and hands it the current
 * mParticle user id. That id is -1 from MParticleTracker.getCurrentUserId() when there is no
 * current user.
 */
package app.bootstrap;

import com.mparticle.identity.IdentityStateListener;
import com.mparticle.identity.MParticleUser;

public final class IdentityChangeListener implements IdentityStateListener {
  public final MParticleTracker tracker;

  public IdentityChangeListener(MParticleTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onUserIdentified(MParticleUser mParticleUser, MParticleUser mParticleUser2) {
    MParticleTracker tracker = this.tracker;
    tracker.getClass();
    MParticleTracker.LOG.info("Identity change triggered");
    AccountPasswordMapping account = tracker.accountProvider.get();
    account.onIdentityChanged(tracker.getCurrentUserId());
  }
}
