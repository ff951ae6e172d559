/*
 * Exposes account states as an Observable stream of TokenRequestParams values.
 */
package account;

import devicesettings.update.TokenRequestParams;
import rx.Observable;

public interface AccountStateSource {
  Observable<TokenRequestParams> getAccountStates();
}
