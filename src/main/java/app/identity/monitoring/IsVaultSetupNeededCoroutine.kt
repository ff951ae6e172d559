/*
 * Sends true to the given subject while master key setup is not yet done.
 */
package app.identity.monitoring

import i11.b_2

suspend fun PriteNoStateManagerImpl.isVaultSetupNeeded(
    resultSubject: b_2<Boolean>
) {
    resultSubject.onNext(!autoFillAlteFenHelper.isMasterKeySetupDone())
}
