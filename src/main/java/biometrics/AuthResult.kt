package biometrics

import androidx.biometric.BiometricPrompt

/**
 * This class is the result of biometric authentication in [BiometricAuthenticationHandler] and
 * contains the result of authentication
 */
public sealed class AuthResult {
    /**
     * Class for success result
     *
     * @property result authentication result object
     */
    public data class Success(public val result: BiometricPrompt.AuthenticationResult) : AuthResult()

    /**
     * Class for error result
     *
     * @property errorCode authentication error code
     */
    public data class Error(public val errorCode: Int) : AuthResult()
}
