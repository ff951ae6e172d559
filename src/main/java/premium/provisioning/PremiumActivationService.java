/*
 * Reactive contract for premium activation. It covers observing eligibility, account and
 * access-token streams, updating premium state under a given consent type, registering, and
 * removing the service. Every operation except isEnabled returns an rx Observable.
 */
package premium.provisioning;

import app.auth.token.AccessTokenInfo;
import app.billing2.ServiceAccount;
import app.billing2.ServiceAccountValue;
import app.eligibility.ServiceEligibility2;

import rx.Observable;

public interface PremiumActivationService {

	boolean isEnabled();

	Observable<ServiceEligibility2> getRetryPolicy();

	Observable<ServiceEligibility2> observeAccountId();

	Observable<ServiceAccount> observeState();

	Observable<AccessTokenInfo> observeAccount();

	Observable<Boolean> updatePremiumState(ServiceAccount data, ConsentType consType);

	Observable<ServiceAccount> observeRegistration(ServiceAccountValue consentType);

	/**
	 * Removes the account's subscribed service; emits the account as it stands afterwards.
	 */
	Observable<ServiceAccount> removeService();

}
