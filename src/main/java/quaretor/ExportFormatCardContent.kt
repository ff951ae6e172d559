/*
 * Renders the body of the export-format card as a column: a title, a format selector, a
 * description that depends on the selected format, and password fields. Values are read from
 * formState, and user edits go out through the callback properties. Each callback is wrapped in an
 * adapter that is remembered in the composer, so the same instance is reused until that callback
 * changes. When the format is JSON, a file password field and a confirmation field are added,
 * while the master key field is always shown. Composer calls must keep their order, because
 * remembered slots are matched by position.
 */
package quaretor

import androidx.compose.ui.focus.onFocusChanged
import app.animation.ContentGroupEnder
import app.animation.ContentGroupStarter
import app.animation.SpacedModifiers
import app.resources.ResourceStrings
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import d1.FieldValueMap
import app.ui2.Dimens
import app.ui2.TextFieldComponents2
import g0.SpacerKt
import h0.FormState
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import app.effects.SkippableUpdater
import app.effects.Updater
import xa.ApplierChecks
import y1.LayoutKt

/**
 * All inputs are captured at construction and read on each invoke, so new state or callbacks
 * require a new instance.
 */
class ExportFormatCardContent(
    private val formState: QuareTorUiState,
    private val onFormatChanged: (ExportDataFormat) -> Unit,
    changedFlags: Int,
    private val onPasswordChanged: (String) -> Unit,
    private val onPasswordValidChanged: (Boolean) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSubmit: () -> Unit,
    changedFlags1: Int,
    private val onConfirmChanged: (String) -> Unit,
    private val onConfirmValidChanged: (Boolean) -> Unit,
    private val onMasterChanged: (String) -> Unit,
    private val onMasterValidChanged: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val validator: FieldValueMap<String, Boolean>,
    private val focusRequester: FormState,
    private val scrollState: ScrollState,
    private val contentPadding: Float
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(column: ColumnScope, composer: Composer, changed: Int) {
        // When the changed bits report no differing inputs and the composer is skipping, the
        // previous output is kept and nothing below runs.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This one spacing value drives the column's vertical padding, the horizontal padding
            // of the text and fields, and the spacer heights.
            val spacing = Dimens.contentSpacing
            val columnModifier = Modifier.padding(vertical = spacing)
            // Emits the column layout node that holds the card content
            composer.startReplaceableGroup(-483455358)
            // The measure policy stacks the children top to bottom, aligned to the start edge.
            val measurePolicy = androidx.compose.foundation.layout.i_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val content = LayoutKt.modifierMaterializerOf(columnModifier)
            // Composition is stopped through invalidApplier when the applier is not an Applier,
            // before any node is created.
            if (composer.applier !is Applier<*>) {
                ApplierChecks.invalidApplier()
            }
            composer.startReusableNode()
            // On first insertion a new layout node is built from the factory. On later passes the
            // existing node is reused, and the setters below update it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The measure policy and the composition locals are applied to the node on every pass.
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, so an unchanged hash causes no update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.compose.foundation.text.d_2.i(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // Opens the content group with the materialized column modifier. Everything emitted
            // after this becomes a child of the column.
            ContentGroupStarter.startContentGroup(0, content, SkippableUpdater(composer), composer, 2058660585)

            // The test tag lets UI tests find the title.
            val titleModifier = Modifier.padding(horizontal = spacing).testTag("ChooseExportFormatTitle")
            val title = ResourceStrings.stringResource(R.string.export_format_title, composer)
            val titleColor = androidx.browser.browseractions.a_2.c(MaterialTheme, composer)
            val titleStyle = MaterialTheme.b(composer).j()
            TextKt.b(
                title, titleModifier, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 48, 0, 65528
            )
            SpacerKt.a(Modifier.height(spacing), composer)

            val exportFormat = formState.exportFormat
            // composer.changed records onFormatChanged in a slot and reports whether it differs
            // from the last pass. Only in that case, or on the first pass when the slot holds
            // Composer.Empty, is a new adapter built and stored. Otherwise the stored one is
            // reused.
            composer.startReplaceableGroup(1157296644)
            val onFormatChanged = this.onFormatChanged
            val primaryKeyChanged = composer.changed(onFormatChanged)
            var primaryOption = composer.rememberedValue()
            if (primaryKeyChanged || primaryOption === Composer.Empty) {
                primaryOption = PrimaryFormatSelectedLambda(onFormatChanged)
                composer.updateRememberedValue(primaryOption)
            }
            composer.endReplaceableGroup()
            // This group has the same key but its own slot, so the second option keeps a separate
            // remembered adapter. Both adapters wrap the same onFormatChanged.
            composer.startReplaceableGroup(1157296644)
            val secondaryKeyChanged = composer.changed(onFormatChanged)
            var secondaryOption = composer.rememberedValue()
            if (secondaryKeyChanged || secondaryOption === Composer.Empty) {
                secondaryOption = SecondaryFormatSelectedLambda(onFormatChanged)
                composer.updateRememberedValue(secondaryOption)
            }
            composer.endReplaceableGroup()
            // The selector gets the current format and one adapter per option.
            ExportFormatScreen.ExportFormatSelector(
                exportFormat,
                primaryOption as () -> Unit,
                secondaryOption as () -> Unit,
                composer,
                0
            )
            SpacerKt.a(Modifier.height(spacing), composer)

            val fieldSpacing = Dimens.fieldSpacing
            val descMod = Modifier.padding(start = spacing, end = spacing, bottom = fieldSpacing)
                .testTag("ChooseExportFormatDesc")
            val selectedFormat = formState.exportFormat
            // CSV selects the plain description. JSON, or any other format value, selects the
            // protected-file description.
            val descId = if (selectedFormat == ExportDataFormat.CSV) {
                R.string.export_format_description
            } else {
                R.string.export_format_description_protected_file
            }
            TextKt.b(
                ResourceStrings.stringResource(descId, composer), descMod, MaterialTheme.a(composer).l(), 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.b(composer).d(), composer, 0, 0,
                65528
            )

            // The JSON-only branch sits inside this group, so its remembered slots are added or
            // removed as a unit when the format switches. The master key slots that follow stay
            // aligned.
            composer.startReplaceableGroup(764967505)
            val keyboardController = this.keyboardController
            val onSubmit = this.onSubmit
            // Only JSON adds the file password and confirmation fields. CSV goes straight from the
            // description to the master key.
            if (selectedFormat == ExportDataFormat.JSON) {
                // Each field gets its own focus handler, built from the same scope, validator,
                // focusRequester, scrollState and contentPadding.
                val passwordMod = Modifier.fillMaxWidth(1.0f).padding(horizontal = spacing).onFocusChanged(PasswordFocusChangedLambda(scope, validator, focusRequester, scrollState, contentPadding))
                val password = formState.filePassword
                val isPasswordSecure = formState.isFilePasswordSecure
                // A password keyboard with a Next action. No KeyboardActions are passed for this
                // field.
                val passwordKeyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                )
                val passwordLabel =
                    ResourceStrings.stringResource(R.string.export_format_password_file_input_label, composer)
                composer.startReplaceableGroup(1157296644)
                val onPasswordChanged = this.onPasswordChanged
                val passwordKeyChanged = composer.changed(onPasswordChanged)
                var onPasswordValue = composer.rememberedValue()
                if (passwordKeyChanged || onPasswordValue === Composer.Empty) {
                    onPasswordValue = PasswordChangedLambda(onPasswordChanged)
                    composer.updateRememberedValue(onPasswordValue)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                val onPasswordValidChanged = this.onPasswordValidChanged
                val passwordValidKeyChanged = composer.changed(onPasswordValidChanged)
                var onPasswordValidity = composer.rememberedValue()
                if (passwordValidKeyChanged || onPasswordValidity === Composer.Empty) {
                    onPasswordValidity = PasswordValidChangedLambda(onPasswordValidChanged)
                    composer.updateRememberedValue(onPasswordValidity)
                }
                composer.endReplaceableGroup()
                // Tagged FileProtectedPasswordInputField. This field passes null where the confirm
                // and master fields pass their error values.
                TextFieldComponents2.PasswordTextField(
                    passwordMod, password, true, isPasswordSecure, onPasswordValue as (String) -> Unit,
                    onPasswordValidity as (Boolean) -> Unit, passwordLabel, "FileProtectedPasswordInputField", null,
                    false, false, passwordKeyboardOptions, null, null, composer, 12583296, 48, 14080
                )

                // The fieldSpacing gap above the confirm field is built into its modifier rather
                // than added as a separate spacer.
                val confirmMod = SpacedModifiers.spacerThenFillMaxWidth(Modifier, fieldSpacing, composer, Modifier, 1.0f)
                        .padding(horizontal = spacing).onFocusChanged(ConfirmFocusChangedLambda(scope, validator, focusRequester, scrollState, contentPadding))
                val confirmPassword = formState.confirmPassword
                val confirmError = formState.confirmPasswordError
                val isConfirmSecure = formState.isConfirmPasswordSecure
                val confirmKeyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                )
                composer.startReplaceableGroup(511388516)
                // The non-short-circuit or makes both changed calls run on every pass. Each one
                // records its argument in a slot, and skipping the second would shift the slots
                // read later.
                val confirmDoneKeyChanged = composer.changed(keyboardController) or composer.changed(onSubmit)
                var onConfirmDone = composer.rememberedValue()
                if (confirmDoneKeyChanged || onConfirmDone === Composer.Empty) {
                    // The Done adapter combines keyboardController, which may be null, with
                    // onSubmit.
                    onConfirmDone = ConfirmDoneActionLambda(keyboardController, onSubmit)
                    composer.updateRememberedValue(onConfirmDone)
                }
                composer.endReplaceableGroup()
                val confirmKeyboardActions = KeyboardActions(onDone = onConfirmDone as KeyboardActionScope.() -> Unit)
                val confirmLabel =
                    ResourceStrings.stringResource(R.string.export_format_password_file_confirm_input_label, composer)
                composer.startReplaceableGroup(1157296644)
                val onConfirmChanged = this.onConfirmChanged
                val confirmKeyChanged = composer.changed(onConfirmChanged)
                var onConfirmValue = composer.rememberedValue()
                if (confirmKeyChanged || onConfirmValue === Composer.Empty) {
                    onConfirmValue = ConfirmChangedLambda(onConfirmChanged)
                    composer.updateRememberedValue(onConfirmValue)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                val onConfirmValidChanged = this.onConfirmValidChanged
                val confirmValidKeyChanged = composer.changed(onConfirmValidChanged)
                var onConfirmValidity = composer.rememberedValue()
                if (confirmValidKeyChanged || onConfirmValidity === Composer.Empty) {
                    onConfirmValidity = ConfirmValidChangedLambda(onConfirmValidChanged)
                    composer.updateRememberedValue(onConfirmValidity)
                }
                composer.endReplaceableGroup()
                // Unlike the first password field, the confirm field receives its error value and
                // the Done keyboard actions.
                TextFieldComponents2.PasswordTextField(
                    confirmMod, confirmPassword, true, isConfirmSecure, onConfirmValue as (String) -> Unit,
                    onConfirmValidity as (Boolean) -> Unit, confirmLabel, "FileProtectedConfirmPasswordInputField",
                    confirmError, false, false, confirmKeyboardOptions, confirmKeyboardActions, null, composer,
                    12583296, 48, 9728
                )
                // This spacer separates the password pair from the master key. It exists only on
                // the JSON path, so with CSV the gap comes solely from the description's bottom
                // padding.
                SpacerKt.a(Modifier.height(fieldSpacing), composer)
            }
            // Closes the group opened before the JSON check, on both paths.
            composer.endReplaceableGroup()

            // The master key field is shown for every format.
            val masterMod = Modifier.fillMaxWidth(1.0f).padding(horizontal = spacing).onFocusChanged(MasterFocusChangedLambda(scope, validator, focusRequester, scrollState, contentPadding))
            val masterKey = formState.masterKey
            val isMasterSecure = formState.isMasterKeySecure
            // Done is the keyboard action because this is the last field in the card.
            val masterKeyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            )
            // This uses the same remember pattern as the confirm field, but stores a separate
            // adapter instance in its own slot.
            composer.startReplaceableGroup(511388516)
            val masterDoneKeyChanged = composer.changed(keyboardController) or composer.changed(onSubmit)
            var onMasterDone = composer.rememberedValue()
            if (masterDoneKeyChanged || onMasterDone === Composer.Empty) {
                onMasterDone = MasterDoneActionLambda(keyboardController, onSubmit)
                composer.updateRememberedValue(onMasterDone)
            }
            composer.endReplaceableGroup()
            val masterKeyboardActions = KeyboardActions(onDone = onMasterDone as KeyboardActionScope.() -> Unit)
            val masterError = formState.masterKeyError
            val masterLabel = ResourceStrings.stringResource(R.string.master_key, composer)
            composer.startReplaceableGroup(1157296644)
            val onMasterChanged = this.onMasterChanged
            val masterKeyChanged = composer.changed(onMasterChanged)
            var onMasterValue = composer.rememberedValue()
            if (masterKeyChanged || onMasterValue === Composer.Empty) {
                onMasterValue = MasterChangedLambda(onMasterChanged)
                composer.updateRememberedValue(onMasterValue)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1157296644)
            val onMasterValidChanged = this.onMasterValidChanged
            val masterValidKeyChanged = composer.changed(onMasterValidChanged)
            var onMasterValidity = composer.rememberedValue()
            if (masterValidKeyChanged || onMasterValidity === Composer.Empty) {
                onMasterValidity = MasterValidChangedLambda(onMasterValidChanged)
                composer.updateRememberedValue(onMasterValidity)
            }
            composer.endReplaceableGroup()
            // Tagged MasterPasswordInputField. It shows masterError and submits through the Done
            // actions.
            TextFieldComponents2.PasswordTextField(
                masterMod, masterKey, true, isMasterSecure, onMasterValue as (String) -> Unit,
                onMasterValidity as (Boolean) -> Unit, masterLabel, "MasterPasswordInputField", masterError, false,
                false, masterKeyboardOptions, masterKeyboardActions, null, composer, 12583296, 48, 9728
            )
            // Must remain the last emission so that all of the content above stays inside the
            // column.
            ContentGroupEnder.endContentGroup(composer)
        }
    }
}
