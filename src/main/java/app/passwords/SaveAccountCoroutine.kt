/*
 * Saves an added or edited web account, then updates the view model's account state, analytics and
 * breach checks from the result. invoke builds a WebAccountData, waits up to 60 seconds for
 * SaveAccountWebCoroutine and branches on the nullable SaveResult. Every branch clears
 * autofillPromptShown. The error and success branches also clear isProgress, while a null result
 * leaves the account state untouched. On success it may hash the secret for the breach repository,
 * launches an email save in its own coroutine, and sets either the autofill drawer flag or a
 * drawer event.
 */
package app.passwords

import accounts.SaveResult
import evrato.adapter.webaccount.WebAccountData
import androidx.lifecycle.viewModelScope
import crypto.HashUtils
import java.security.MessageDigest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import reporting.trackPasswordAccountChanged
import app.util.EmailValidationResult
import utils.validateEmail

class SaveAccountCoroutine(
    private val accountName: String,
    private val userName: String,
    private val emailAddress: String,
    private val password: String,
    private val secret: String,
    private val domain: String,
    private val viewModel: PasswordAccountViewModel,
) {
    suspend fun invoke() {
        // Fields the form does not supply are fixed: no favicon URL, detectedEmail false and no
        // last-used date.
        val account = WebAccountData(
            name = accountName,
            userName = userName,
            emailAddress = emailAddress,
            password = password,
            secretData = secret,
            domain = domain,
            favIconUrl = null,
            detectedEmail = false,
            lastUsedDate = null,
        )
        // 60000 ms is 60 seconds. If the save takes longer, withTimeout throws
        // TimeoutCancellationException, so no branch below runs and isProgress is not cleared
        // here.
        val saveResult = withTimeout(60000L) { SaveAccountWebCoroutine(viewModel, account).invoke() }
        when (saveResult) {
            is SaveResult.Error2 -> {
                viewModel.autofillPromptShown = false
                PasswordAccountViewModel.LOG.error("error while adding/editing account", saveResult.errorCode)
                // showErrorBottomSheet is set in the same update that stops progress, so observers
                // see both changes together.
                viewModel._accountState.update {
                    it.copy(
                        isProgress = false,
                        showErrorBottomSheet = true,
                    )
                }

                // The label is "added" when the state holds no document id yet and "edited"
                // otherwise. It is read after the update above, which leaves currentDocumentId
                // unchanged.
                viewModel.idAndPasswordAnalyticsEvent.trackPasswordAccountChanged(
                    if (viewModel._accountState.value
                            .currentDocumentId
                            .isEmpty()
                    ) {
                        "added"
                    } else {
                        "edited"
                    },
                    isSuccessful = false,
                    databaseErrorMessage = "error while adding/editing account: ${saveResult.errorCode} details: ${saveResult.detail}",
                    onFailureMessage = "error occurred during Password Account add/edit operation",
                )
            }

            is SaveResult.Success2 -> {
                viewModel.autofillPromptShown = false
                // Hash the secret unless an existing account keeps the same one
                if (password.isNotEmpty()) {
                    val previousSecret = viewModel.existingAccount?.secretData
                    // MessageDigest.isEqual compares the byte forms in time that does not depend
                    // on where they differ. A missing previous account or secret counts as a
                    // change.
                    if (previousSecret == null ||
                        !MessageDigest.isEqual(
                            PasswordAccountViewModel.toBytes(previousSecret),
                            PasswordAccountViewModel.toBytes(secret),
                        )
                    ) {
                        viewModel.breachRepository.sha256(HashUtils.hash(secret, HashUtils.Algorithm.MD5))
                    }
                } else {
                    // With an empty password, the secret is hashed no matter what the previous
                    // secret was.
                    viewModel.breachRepository.sha256(HashUtils.hash(secret, HashUtils.Algorithm.MD5))
                }
                val newDocumentId = saveResult.documentId
                // The email save is launched on computeScheduler and not awaited, so the state
                // update below does not wait for it.
                if (validateEmail(emailAddress) == EmailValidationResult.VALID) {
                    viewModel.viewModelScope.launch(viewModel.computeScheduler) {
                        SaveEmailCoroutine(viewModel, emailAddress, password, accountName).invoke()
                    }
                }
                // The drawer flag is true only when autofill is off and the option-shown
                // preference is false; a missing key counts as false.
                viewModel._accountState.update {
                    it.copy(
                        currentDocumentId = newDocumentId,
                        isProgress = false,
                        shouldShowAutoFillEnableDrawer = !viewModel.autofillHelper.isAutofillEnabled() &&
                            !viewModel.autofillHelper.settings.preferences
                                .getBoolean("account_auto_fill_enable_option_shown", false),
                    )
                }
                // This condition is the negation of the drawer flag, so exactly one of the two
                // applies. With autofill on, the flag is false and SHOW_DRAWER is emitted. With
                // autofill off and no preference, the flag is true and no event is emitted.
                if (viewModel.autofillHelper.isAutofillEnabled() ||
                    viewModel.autofillHelper.settings.preferences
                        .getBoolean("account_auto_fill_enable_option_shown", false)
                ) {
                    viewModel.emitDrawerEvent(ScreenEvent.SHOW_DRAWER)
                }

                viewModel.idAndPasswordAnalyticsEvent.trackPasswordAccountChanged(
                    if (password.isEmpty()) {
                        "added"
                    } else {
                        "edited"
                    },
                    passwordAccountData = account,
                    isSuccessful = true,
                )
            }

            // A null result only resets the prompt flag; isProgress and the document id keep their
            // values.
            null -> viewModel.autofillPromptShown = false
        }
    }
}
