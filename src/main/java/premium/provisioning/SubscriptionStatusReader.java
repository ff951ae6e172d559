/*
 * Per-eligibility provisioning queries: a yes/no permission, the finer StateChangePermission, and
 * an ineligibility reason code.
 */
package premium.provisioning;

import app.eligibility.InEligibilityReasonCode;
import app.eligibility.ServiceEligibility2;

public interface  SubscriptionStatusReader {
   
    boolean isProvisioningAllowed(ServiceEligibility2 eligibility);
    StateChangePermission getAccessState(ServiceEligibility2 eligibility);
    InEligibilityReasonCode getProvisioningDetails(ServiceEligibility2 eligibility);
    

}
