/*
 * Lays out the import card's column: a description text, a provider dropdown, a master password
 * field, an optional file password field, an add-file button and, when a file is selected, an
 * uploaded-file section. Displayed values come from ImportDataScreenUiState and two MutableStates,
 * and user input leaves through the constructor's callbacks. The field and dropdown callbacks are
 * kept in the composer and rebuilt only when composer.H returns true for what they wrap or the
 * stored value is Composer.a_2.b. Focusing either password field schedules a delayed bringIntoView
 * on focusRequester.
 */
package app.lorririx

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.p0_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import app.ui2.Dimens
import app.ui2.TextFieldComponents2
import app.ui2.TintedButton
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import app.animation.IdentityTextTransformation
import app.animation.StringHelpers
import app.animation.WindowInsetsPadder
import g0.o0_2
import kotlinx.coroutines.CoroutineScope
import app.effects.b2_2
import app.effects.y2_2
import app.resources.AppUtils

/**
 * Holds every input the card needs and is passed around as a (ColumnScope, Composer, Int) lambda,
 * doing all its work in invoke; flags is read only to build the argument given to
 * UploadedFileSection.
 */
class LorriRixCardContent(
    private val uiState: ImportDataScreenUiState,
    private val enabledState: MutableState<Boolean>,
    private val passwordState: MutableState<String>,
    private val onPasswordChange: (String) -> Unit,
    unused: Int,
    private val keyboardController: SoftwareKeyboardController?,
    private val onMasterPasswordChange: (String) -> Unit,
    private val flags: Int,
    private val onMasterPasswordFocusChange: (Boolean) -> Unit,
    private val onFilePasswordChange: (String) -> Unit,
    private val onFilePasswordFocusChange: (Boolean) -> Unit,
    private val focusRequester: h0.d_2,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onAddFile: () -> Unit,
    private val filePickerLauncher: f.j_2<Array<String>, Uri?>,
) : (ColumnScope, Composer, Int) -> Unit {

    /**
     * Runs the full layout or only composer.B(), depending on intValue and composer.h(). For
     * example, intValue 0x11 masks to 0x11, not 16, so the layout always runs; intValue 16 masks
     * to 16, and the layout runs only if composer.h() returns false.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, intValue: Int) {
        // Recomposition can be skipped when the inputs did not change
        if ((intValue and 0x51) != 16 || !composer.h()) {
            val modifier = Modifier.padding(Dimens.contentPadding)
            val onDismissLocal = onDismiss
            composer.t(-483455358)
            val columnArrangement = Arrangement.d
            val alignment = Alignment.a_2.n
            val measurePolicy = androidx.compose.foundation.layout.i_2.a(columnArrangement, alignment, composer)
            composer.t(-1323940314)
            val density = composer.D()
            val local = composer.l()
            val applierNode = ComposeUiNode.a_2.b_4
            val nodeBlock = y1.n_2.b(modifier)
            // If composer.i() is not an Applier, xa.a_2.v() is called and a NullPointerException
            // ends the layout before any node is created.
            if (composer.i() !is Applier<*>) {
                xa.a_2.v()
                throw NullPointerException()
            }
            composer.z()
            // composer.e() chooses between composer.A(applierNode) and composer.m(), and it also
            // forces the density step below to run.
            if (composer.e()) {
                composer.A(applierNode)
            } else {
                composer.m()
            }
            y2_2.b(composer, measurePolicy, ComposeUiNode.a_2.e_4)
            y2_2.b(composer, local, ComposeUiNode.a_2.d_4)
            val setDensity = ComposeUiNode.a_2.f_5
            if (composer.e() || composer.u() != density) {
                androidx.compose.foundation.text.d_2.i(density, composer, density, setDensity)
            }
            WindowInsetsPadder.invokeAndEndGroup(0, nodeBlock, b2_2(composer), composer, 2058660585)

            // The test tags on this text, the two password fields and the add-file button give UI
            // tests fixed names to look them up by.
            val descriptionModifier = Modifier.testTag("LorriRixScreenDescription")
            val descriptionText = AppUtils.getString2(R.string.import_data_description_text, composer)
            val descriptionColor = androidx.browser.browseractions.a_2.c(MaterialTheme, composer)
            val descriptionStyle: TextStyle = MaterialTheme.typography.bodyMedium
            Text(text = descriptionText, modifier = descriptionModifier, color = descriptionColor, style = descriptionStyle)

            val spacerHeight = Dimens.sectionSpacing
            // The same spacerHeight, Dimens.sectionSpacing, goes below the description and below
            // the dropdown, and it is also passed to drawPadded after the add-file button.
            o0_2.a(Modifier.height(spacerHeight), composer)

            val uiStateLocal = uiState
            val providers: List<ImportProvider> = uiStateLocal.providers
            val enabled = enabledState.value
            val passwordValue = passwordState.value
            composer.t(1157296644)
            val enabledChanged = composer.H(enabledState)
            var enabledCallback = composer.u()
            // The stored callback from composer.u() is reused unless composer.H(enabledState) is
            // true or the stored value is the sentinel Composer.a_2.b; only then is a new
            // LorriRixScreenNoop built and saved with composer.n. The later cached callbacks
            // follow the same pattern with their own keys.
            if (enabledChanged || enabledCallback == Composer.a_2.b) {
                enabledCallback = LorriRixScreenNoop(enabledState)
                composer.n(enabledCallback)
            }
            composer.G()
            val enabledFunction = enabledCallback as (Boolean) -> Unit

            composer.t(511388516)
            val passwordChanged = composer.H(passwordState)
            val onPasswordChangeLocal = onPasswordChange
            // Kotlin's or on Booleans does not short-circuit, so composer.H is called for both
            // passwordState and onPasswordChange on every run, and the handler is rebuilt when
            // either call returns true.
            val passwordChangedAndCallback = passwordChanged or composer.H(onPasswordChangeLocal)
            var passwordCallback = composer.u()
            if (passwordChangedAndCallback || passwordCallback == Composer.a_2.b) {
                passwordCallback = PasswordStateChangeHandler(passwordState, onPasswordChangeLocal)
                composer.n(passwordCallback)
            }
            composer.G()
            // The dropdown gets the current values of enabledState and passwordState, the provider
            // list from uiState, and the two cached callbacks built from those states.
            ImportProviderDropdown(null, enabled, providers, enabledFunction, passwordValue, passwordCallback as (String) -> Unit, composer, 512, 1)

            o0_2.a(Modifier.height(spacerHeight), composer)

            val passwordFieldModifier = Modifier.testTag("LorriRixScreenMasterPasswordInputField").fillMaxWidth(1.0F)
            val coroutineScope = scope
            val focusReq = focusRequester
            // Unlike the field callbacks, this focus handler is created anew on every run; if the
            // scope's coroutine is cancelled during the 400 ms wait, bringIntoView is never
            // called.
            val focusModifier = passwordFieldModifier.onFocusChanged(FocusChangeHandler(coroutineScope, focusReq))
            val masterKey = uiStateLocal.masterPassword
            val masterKeyVisibility = uiStateLocal.isMasterPasswordVisible
            val emptyValue = p0_2.f
            val imeAction = l2.w_2.h
            val keyboardType = l2.q_2.i
            // The file password field builds a second options object from the same imeAction and
            // keyboardType.
            val keyboardOptions = p0_2(0, false, imeAction, keyboardType, null, 19, null)

            composer.t(1157296644)
            val controller = keyboardController
            // Keyed only on keyboardController: the Done action calls hide on the controller, or
            // does nothing when the controller is null.
            val controllerChanged = composer.H(controller)
            var keyboardCallback = composer.u()
            if (controllerChanged || keyboardCallback == Composer.a_2.b) {
                keyboardCallback = KeyboardDoneHandler(controller)
                composer.n(keyboardCallback)
            }
            composer.G()
            val keyboardFunction = keyboardCallback as (androidx.compose.foundation.text.KeyboardActionScope) -> Unit
            val keyboardActions = androidx.compose.foundation.text.o0_2(keyboardFunction, null, null, null, null, null, 62, null)

            val masterKeyError = uiStateLocal.masterPasswordError
            val masterKeyLabel = AppUtils.getString2(R.string.import_data_master_password_label, composer)

            composer.t(1157296644)
            val onMasterChange = onMasterPasswordChange
            val masterChanged = composer.H(onMasterChange)
            var masterCallback = composer.u()
            if (masterChanged || masterCallback == Composer.a_2.b) {
                // StringForwarder passes each new text straight to onMasterPasswordChange, and it
                // is rebuilt only when composer.H returns true for that callback.
                masterCallback = StringForwarder(onMasterChange)
                composer.n(masterCallback)
            }
            composer.G()
            val masterFunction = masterCallback as (String) -> Unit

            composer.t(1157296644)
            val onMasterFocus = onMasterPasswordFocusChange
            val masterFocusChanged = composer.H(onMasterFocus)
            var masterFocusCallback = composer.u()
            if (masterFocusChanged || masterFocusCallback == Composer.a_2.b) {
                // BooleanForwarder hands each focus flag to onMasterPasswordFocusChange unchanged.
                masterFocusCallback = BooleanForwarder(onMasterFocus)
                composer.n(masterFocusCallback)
            }
            composer.G()

            // The master password value, its visibility flag and its error all come from uiState,
            // and the test tag string passed here matches the one set on focusModifier.
            TextFieldComponents2.StyledStringTextField(focusModifier, masterKey, true, masterKeyVisibility, masterFunction, masterFocusCallback as (Boolean) -> Unit, masterKeyLabel, "LorriRixScreenMasterPasswordInputField", masterKeyError, false, false, keyboardOptions, keyboardActions, null, composer, 12583296, 48, 9728)

            StringHelpers.drawPadded(Modifier, Dimens.contentPadding, composer, -1577580768)

            val fileData = uiStateLocal.selectedFile
            // The file password field appears only when a file is selected and that file reports
            // isProtected. With no file, both this block and the uploaded-file section are
            // skipped, leaving the add-file button.
            if (fileData != null && fileData.isProtected) {
                // Uses the same scope and focusRequester as the master field, so focusing either
                // field triggers the same delayed bringIntoView.
                val fileModifier = Modifier.fillMaxWidth(1.0F).onFocusChanged(FilePasswordFocusChangeHandler(coroutineScope, focusReq))
                val fileFilePassword = uiStateLocal.filePassword
                val fileFilePasswordError = uiStateLocal.filePasswordError
                val fileFilePasswordVisibility = uiStateLocal.isFilePasswordVisible
                val fileOptions = p0_2(0, false, imeAction, keyboardType, null, 19, null)

                composer.t(1157296644)
                val fileControllerChanged = composer.H(controller)
                var fileKeyboardCallback = composer.u()
                if (fileControllerChanged || fileKeyboardCallback == Composer.a_2.b) {
                    fileKeyboardCallback = FilePasswordKeyboardDoneHandler(controller)
                    composer.n(fileKeyboardCallback)
                }
                composer.G()
                val fileKeyboardFunction = fileKeyboardCallback as (androidx.compose.foundation.text.KeyboardActionScope) -> Unit
                val fileActions = androidx.compose.foundation.text.o0_2(fileKeyboardFunction, null, null, null, null, null, 62, null)
                val filePasswordLabel = AppUtils.getString2(R.string.import_data_file_protection_password_label, composer)

                composer.t(1157296644)
                val onFilePassword = onFilePasswordChange
                val filePwChanged = composer.H(onFilePassword)
                var filePwCallback = composer.u()
                if (filePwChanged || filePwCallback == Composer.a_2.b) {
                    // The file password text and focus callbacks are cached the same way, each
                    // keyed only on its own constructor callback.
                    filePwCallback = FilePasswordStringForwarder(onFilePassword)
                    composer.n(filePwCallback)
                }
                composer.G()
                val filePwFunction = filePwCallback as (String) -> Unit

                composer.t(1157296644)
                val onFileFocus = onFilePasswordFocusChange
                val fileFocusChanged = composer.H(onFileFocus)
                var fileFocusCallback = composer.u()
                if (fileFocusChanged || fileFocusCallback == Composer.a_2.b) {
                    fileFocusCallback = FilePasswordBooleanForwarder(onFileFocus)
                    composer.n(fileFocusCallback)
                }
                composer.G()

                // Filled from filePassword, isFilePasswordVisible and filePasswordError in
                // uiState, with "LorriRixScreenFilePasswordInputField" as its test tag string.
                TextFieldComponents2.StyledStringTextField(fileModifier, fileFilePassword, true, fileFilePasswordVisibility, filePwFunction, fileFocusCallback as (Boolean) -> Unit, filePasswordLabel, "LorriRixScreenFilePasswordInputField", fileFilePasswordError, false, false, fileOptions, fileActions, null, composer, 12583296, 48, 9728)

                o0_2.a(Modifier.height(Dimens.contentPadding), composer)
            }

            composer.G()

            // The requester used by both password focus handlers is also passed, with this
            // button's modifier, to androidx.compose.foundation.relocation.a_2.a.
            val addFileModifier = androidx.compose.foundation.relocation.a_2.a(Modifier.fillMaxWidth(1.0F), focusReq).testTag("LorriRixScreenAddFileButtonTitle")
            val onAdd = onAddFile
            val launcher = filePickerLauncher
            // PickFileLambda is built from onAddFile and filePickerLauncher on every run and is
            // not cached in the composer like the field callbacks.
            TintedButton(PickFileLambda(onAdd, launcher), addFileModifier, false, false, null, null, 0L, ImportVaultComposables.addFileButtonContent, composer, 12582912, 124)

            StringHelpers.drawPadded(Modifier, spacerHeight, composer, 163767675)

            if (fileData != null) {
                // Passes onDismiss as the dismiss action. The int argument is flags shifted right
                // 21 and masked with 0x380, so only bits 28 to 30 of flags survive: flags
                // 0x10000000 gives 0x80.
                UploadedFileSection(null, fileData, onDismissLocal, composer, flags shr 21 and 0x380, 1)
            }

            IdentityTextTransformation.endGroups(composer)
        } else {
            composer.B()
        }
    }
}
