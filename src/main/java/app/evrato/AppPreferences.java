/*
 * Single-method contract for loading preferences, driven by a splash-state continuation.
 */
package app.evrato;

import app.splash.SplashVaultStateContinuation;

public interface AppPreferences {
	Object load(SplashVaultStateContinuation continuation);
}
