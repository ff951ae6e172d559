/*
 * Returns true only when the consent reports privacy enabled, the feature toggles report connected
 * and the account check equals UserType.USER. A failure from either lookup is rethrown.
 */
package app.protection2

import app.permissions.FeatureToggles
import app.error.UserType
import com.telteno.ucf.domain.app.UnsupportedProvisioningAction
import app.cache3.SafeExecutor
import app.result.fold
import javax.inject.Inject
import vault.state.VaultActionUseCase

class UserConsentChecker @Inject constructor(
	private val authenticationController: UnsupportedProvisioningAction,
	private val appInfoSource: FeatureToggles,
	private val consentSource: VaultActionUseCase
) : SafeExecutor<Unit, Boolean>() {

	override fun execute(params: Unit): Boolean {
		// A failed consent lookup rethrows its error, while a null consent, a null privacy value
		// or a loading state yields false.
		val consentChecker = consentSource(params).fold(
			onFailure = { throw it },
			onSuccess = { consent ->
				consent?.privacy?.enabled
			},
			onLoading = {}
		) == true

		val accountChecker = authenticationController(Unit).fold<UserType?>(
			onFailure = { throw it },
			onSuccess = { null },
			onLoading = { UserType.UNKNOWN }
		) == UserType.USER

		// Both folds have run before this line. isConnected is called only when the consent check
		// is true, because && short-circuits.
		return consentChecker && appInfoSource.isConnected() && accountChecker
	}

	companion object {
	}
}
