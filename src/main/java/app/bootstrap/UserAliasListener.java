/*
 * Copies the previous user's attributes onto the newly identified user and asks the mParticle
 * Identity API to alias the previous user to the new one. When the result has no previous user,
 * nothing happens.
 */
package app.bootstrap;

import com.mparticle.MParticle;
import com.mparticle.identity.AliasRequest;
import com.mparticle.identity.IdentityApiResult;
import com.mparticle.identity.MParticleUser;
import com.mparticle.identity.TaskSuccessListener;

public final class UserAliasListener implements TaskSuccessListener {

  @Override
  public void onSuccess(IdentityApiResult apiResult) {
    final MParticleUser registeredUser = apiResult.getUser();
    final MParticleUser previousUser = apiResult.getPreviousUser();

    if (null != previousUser) {
      // merge previous user attributes
      registeredUser.setUserAttributes(previousUser.getUserAttributes());
      // The alias request links the previous user to the registered user, in that order.
      AliasRequest request = AliasRequest.builder(previousUser, registeredUser).build();
      MParticle.getInstance().Identity().aliasUsers(request);
    }
  }
}
