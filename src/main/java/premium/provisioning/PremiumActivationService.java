package premium.provisioning;

import app.auth.token.AccessTokenInfo;
import app.billing2.ServiceAccount;
import app.billing2.ServiceAccountValue;
import app.eligibility.ServiceEligibility2;

import reactive.RxSupport;

import rx.p_2;

/**
 * Premium activation operations. updatePremiumState pairs the account with a ConsentType and emits
 * a Boolean result.
 */
public interface PremiumActivationService {

	boolean isEnabled();

	RxSupport getRetryPolicy();

	p_2<ServiceEligibility2> observeAccountId();

	p_2<ServiceAccount> observeState();

	p_2<AccessTokenInfo> observeAccount();

	p_2<Boolean> updatePremiumState(ServiceAccount data, ConsentType consType);

	p_2 observeRegistration(ServiceAccountValue consentType);

}
