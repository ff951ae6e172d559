package app.policy2;

import app.config2.ApplicationProvider;

import com.peltara.policymanagerfeature.internal.PolicyManagerFeatureManager;

/* Exposes the policy manager feature manager
 */
public interface PolicyManagerFeatureProvider extends ApplicationProvider {

    /**
     * Gets the PolicyManagerFeatureManager
     *
     * @return the policy manager feature manager
     */
    PolicyManagerFeatureManager getPolicyManagerFeatureManager();

}
