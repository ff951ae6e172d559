/*
 * Suspending remote service contract: quareTor takes vault, platform and user identity data and
 * resolves to an InspectionVerdict or an AppError, while verifyPassword checks a password, flagged
 * as master or not, for a vault.
 */
package vault.remote;

import app.errors2.AppError;
import app.inspection.InspectionVerdict;
import app.model.Notice;
import app.model.Os2;

import app.permissions.Feature;

import app.result.ResourceState;

import kotlin.coroutines.Continuation;

public interface RemoteExportService extends Feature {

    Object quareTor(final String vaultId, final Os2 platform, final String userName, final String apiKey, final String userEmail, final Continuation<? super ResourceState<InspectionVerdict, ? extends AppError>> continuation);

    Object verifyPassword(final String password, final boolean isMasterPassword, final String vaultId, final Continuation<? super ResourceState<Boolean, ? extends Notice>> continuation);
}
