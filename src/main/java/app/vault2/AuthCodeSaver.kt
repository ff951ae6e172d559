package app.vault2

class AuthCodeSaver(private val handler: CardItemClickHandler) {

    suspend operator fun invoke(rememberAccount: Boolean, authCode: String?): String? {
        // Null means nothing was attempted: the account is not remembered or no code was given.
        if (!rememberAccount || authCode == null) return null
        return try {
            handler.sdk.userService.setAuthorizationCode(authCode)
            authCode
        } catch (e: Exception) {
            // A failed store is ignored; the code is returned either way.
            authCode
        }
    }
}
