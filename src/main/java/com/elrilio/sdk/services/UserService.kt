/*
 * Exposes user and vault operations by calling a JavaScript SDK running in a WebView. Each suspend
 * method builds a script that calls window.SPSDK.default.userService, inserts string arguments via
 * encodeToJsonStringValue, and awaits the result through the continuation resolver. Listener
 * setters instead register native callbacks with nativeListenerResolver, which supplies the
 * callback name that is inserted into the script. deleteVault also wipes local preferences and
 * databases once the script call returns, keeping only the login token.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IUserService
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.models.document.SyncResult
import com.elrilio.shared.preferences.LocalStorageSharedPreferences
import com.elrilio.shared.storage.StorageDriver
import com.elrilio.shared.utils.encodeToJsonStringValue

public class UserService internal constructor(
    private val webViewInterface: WebViewInterface
) : IUserService {
    override suspend fun changePassword(oldMasterPassword: String, newMasterPassword: String): String {
        // Both passwords go through encodeToJsonStringValue rather than raw interpolation, so
        // their content is inserted as encoded values and not as script text.
        val script = "window.SPSDK.default.userService.changePassword(${oldMasterPassword.encodeToJsonStringValue()}, ${newMasterPassword.encodeToJsonStringValue()})"
        // The !! throws NullPointerException if the resolver yields null, so callers get either a
        // non-null string or an exception.
        return webViewInterface.continuationPromiseResolver.createContinuation(script)!!
    }

    override suspend fun checkMasterPassword(masterPassword: String): Boolean {
        val script = "window.SPSDK.default.userService.checkMasterPassword(${masterPassword.encodeToJsonStringValue()})"
        // Kotlin's toBoolean gives true only for the text "true" (case-insensitive); null or any
        // other result, such as "1", gives false.
        return webViewInterface.continuationPromiseResolver.createContinuation(script).toBoolean()
    }

    override suspend fun closeAccount() {
        val script = "window.SPSDK.default.userService.closeAccount()"
        // The result is ignored; the call only suspends until the script's promise settles.
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override suspend fun createVault(masterPassword: String): String {
        val script = "window.SPSDK.default.userService.createVault(${masterPassword.encodeToJsonStringValue()})"
        return webViewInterface.continuationPromiseResolver.createContinuation(script)!!
    }

    override suspend fun deleteVault() {
        val script = "window.SPSDK.default.userService.deleteVault()"
        // The local cleanup below runs only after this call returns; an exception thrown here
        // skips it.
        webViewInterface.continuationPromiseResolver.createContinuation(script)

        // Keep the login token across the preference wipe
        val authToken = LocalStorageSharedPreferences.getValueForKey(webViewInterface.webView.context, "logintoken")
        // The token must be read before this wipe, or it would be lost along with every other
        // preference.
        LocalStorageSharedPreferences.clearPreferences(webViewInterface.webView.context)
        // Writes back the token read before the wipe, which leaves it as the only preference
        // carried over.
        LocalStorageSharedPreferences.putKeyPair(webViewInterface.webView.context, "logintoken", authToken)
        // Databases are cleared last, after preferences have been reset and the token restored.
        StorageDriver.clearAllDatabases(webViewInterface.webView.context)
    }

    override suspend fun doesVaultExist(): Boolean {
        val script = "window.SPSDK.default.userService.doesVaultExist()"
        return webViewInterface.continuationPromiseResolver.createContinuation(script).toBoolean()
    }

    override suspend fun invalidateAuthorizationCodeSession() {
        val script = "window.SPSDK.default.userService.invalidateAuthorizationCodeSession()"
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override suspend fun isAuthorizationCodeRequired(): Boolean {
        val script = "window.SPSDK.default.userService.isAuthorizationCodeRequired()"
        return webViewInterface.continuationPromiseResolver.createContinuation(script).toBoolean()
    }

    override suspend fun isVaultUnlocked(): Boolean {
        val script = "window.SPSDK.default.userService.isVaultUnlocked()"
        // Unlike the other calls in this class, this one passes true as the second argument to
        // createContinuation.
        return webViewInterface.continuationPromiseResolver.createContinuation(script, true).toBoolean()
    }

    override suspend fun lockVault() {
        val script = "window.SPSDK.default.userService.lockVault()"
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override suspend fun logout(destroyStorage: Boolean) {
        // The Kotlin Boolean turns into the bare literal true or false, so it needs no encoding.
        val script = "window.SPSDK.default.userService.logout($destroyStorage)"
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override suspend fun recoverPassword(recoveryKey: String, newMasterPassword: String): String {
        val script = "window.SPSDK.default.userService.recoverPassword(${recoveryKey.encodeToJsonStringValue()}, ${newMasterPassword.encodeToJsonStringValue()})"
        return webViewInterface.continuationPromiseResolver.createContinuation(script)!!
    }

    override suspend fun setAuthorizationCode(authorizationCode: String) {
        val script = "window.SPSDK.default.userService.setAuthorizationCode(${authorizationCode.encodeToJsonStringValue()})"
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override fun setDataChangeListener(listener: (response: SyncResult) -> Unit) {
        // The resolver calls this lambda with the callback name it generates;
        // SyncResult.serializer() is given so the incoming payload can be decoded into a
        // SyncResult for the listener.
        webViewInterface.nativeListenerResolver.registerWebViewToNativeCallback(
            { callbackMethod -> "window.SPSDK.default.userService.setDataChangeListener($callbackMethod)" },
            listener,
            SyncResult.serializer(),
        )
    }

    public override fun setDataSyncListener(listener: (SyncResult) -> Unit) {
        webViewInterface.nativeListenerResolver.registerWebViewToNativeCallback(
            { callbackMethod -> "window.SPSDK.default.userService.setDataSyncListener($callbackMethod)" },
            listener,
            SyncResult.serializer()
        )
    }

    /**
     * No serializer is passed here, unlike the sync listeners; the script calls setLoginListener,
     * a different name from this Kotlin method.
     */
    override fun setOnLoginListener(listener: (masterPassword: String) -> Unit) {
        webViewInterface.nativeListenerResolver.registerWebViewToNativeCallback(
            { callbackMethod -> "window.SPSDK.default.userService.setLoginListener($callbackMethod)" },
            listener
        )
    }

    /**
     * The listener takes no arguments, and the script calls setLogoutListener.
     */
    override fun setOnLogoutListener(listener: () -> Unit) {
        webViewInterface.nativeListenerResolver.registerWebViewToNativeCallback(
            { callbackMethod -> "window.SPSDK.default.userService.setLogoutListener($callbackMethod)" },
            listener,
        )
    }

    override suspend fun unlockVault(masterPassword: String, forceNetworkLogin: Boolean) {
        // The password is encoded as a string value, while forceNetworkLogin is inserted as a bare
        // boolean literal.
        val script = "window.SPSDK.default.userService.unlockVault(${masterPassword.encodeToJsonStringValue()}, $forceNetworkLogin)"
        webViewInterface.continuationPromiseResolver.createContinuation(script)
    }

    override suspend fun validateRecoveryKey(recoveryKey: String): Boolean {
        val script = "window.SPSDK.default.userService.validateRecoveryKey(${recoveryKey.encodeToJsonStringValue()})"
        // As with the other Boolean methods, a null or unexpected result counts as an invalid key.
        return webViewInterface.continuationPromiseResolver.createContinuation(script).toBoolean()
    }
}
