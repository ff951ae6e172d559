/*
 * Drives a two-step phone authentication screen: the first step takes a phone number and the
 * second takes the PIN sent to it. show() inflates the layout and injects dependencies only on its
 * first call. It then picks the step from the presenter's saved number, or shows an
 * ineligible-user dialog. The presenter calls back through the AuthenticationView methods to
 * switch layouts, flag input errors, toggle progress and show dialogs. The registration callbacks
 * turn failures into dialogs and success into navigation to the dashboard. Every field is
 * lateinit, so these callbacks depend on show() having run first.
 */
package com.att.mobilesecurity.ui.authentication.leaf

import mivalor.MivaLorErrorLog
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import app.analytics8.ActionDispatcher
import app.analytics8.BreachNewsCenterErrorHandler
import app.analytics8.SwitchAction
import app.bootstrap.DispatchingAction
import app.click.EndIconClickListener
import app.dialog.DialogFactory
import app.dialog3.DialogInfo
import app.dialog3.DialogInfoBase
import app.dialog3.DialogPresenter
import app.enrollment.RegistrationCallbacks
import app.init2.BuilderBindings
import app.sytara.error.SytaraErrorEventData
import app.navigation2.Destination
import app.navigation2.Navigator2
import app.registration.params.RegistrationFailReason
import app.rx.functions.ResultCallable
import app.settings5.AuthenticationLeafClickListener
import app.settings5.AuthenticationPresenter
import app.settings5.AuthenticationView
import app.settings5.DispatchingClickListener
import app.settings5.LeafAndNumber
import app.settings5.MultiActionClickListener
import app.settings5.PhoneFieldFocusListener
import app.settings5.PinEditorActionListener
import app.settings5.PinEditorDoneListener
import app.ui.animation.HorizontalSlideTransition
import app.ui.animation.SlideTransitionHolder
import app.ui.binding.TextInputChangeListener
import app.ui.transition.ProgressScreen2
import app.ui.transition.ScreenNavigator
import app.util.addTextChangeListener
import app.util.setErrorWithIcon
import app.util.setViewVisible
import app.vault.VaultManager
import app.warning.ActionRunner
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltara.plugin.registration.RegistrationException
import org.apache.commons.lang3.StringUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * subcomponentProvider is used once, on the first show(), to build the injector. leafKey is handed
 * to that injector together with this leaf.
 */
class AuthenticationLeaf(

    private val subcomponentProvider: BuilderBindings,
    private val leafKey: String?
) : SlideTransitionHolder(), AuthenticationView, RegistrationCallbacks {


  @BindView(R.id.ob_next)
  lateinit var authButton: Button


  @BindView(R.id.auth_header)
  lateinit var authHeader: TextView


  @BindView(R.id.auth_title)
  lateinit var authTitle: TextView


  @BindView(R.id.ob_back)
  lateinit  var backLinkText: TextView


  /**
   * Assigned on the first show(). numberContentDescription reads it, so that getter throws if it
   * is called before then.
   */
  lateinit var context: Context


  /**
   * Turns a DialogInfo into a dialog that callers show right away. dialogInfos below creates those
   * DialogInfo objects.
   */
  lateinit var dialogFactory: DialogPresenter

  lateinit var dialogInfos: DialogFactory

  @BindView(R.id.error_hint_text)
  lateinit var errorHintTextVew: TextView



  @BindView(R.id.input_number_field)
  lateinit var inputNumberField: OneAppTextInputEditText

  @BindView(R.id.input_number_layout)
  lateinit var inputPhoneLayout: TextInputLayout

  @BindView(R.id.input_pin_field)
  lateinit var inputPinField: OneAppTextInputEditText

  @BindView(R.id.input_pin_layout)
  lateinit var inputPinLayout: TextInputLayout

  lateinit var inputMethodManager: InputMethodManager

  @BindView(R.id.did_not_receive_pin)
  lateinit var notReceivePin: TextView

  @BindView(R.id.resend_code)
  lateinit var resendCodeText: TextView

  @BindView(R.id.sending_code)
  lateinit var sendingCode: TextView

  lateinit var presenter: AuthenticationPresenter

  lateinit var leafNavigator: ScreenNavigator

  lateinit var progressBarLeaf: ProgressScreen2

  lateinit var appNavigator: Navigator2

  lateinit var transitionLeafDelegate: HorizontalSlideTransition



  /**
   * Both callables are re-evaluated each time showMessage sets up the PIN step. The result of
   * authenticationMinPinInputLength becomes the LengthFilter, which is the most characters the PIN
   * field accepts.
   */
  lateinit var keypadPinInputType: ResultCallable<Int>

  lateinit var authenticationMinPinInputLength: ResultCallable<Int>
  override fun hideProgress() {
    // Flag 0 hides the keyboard unconditionally. The number field's window token is used even when
    // the PIN step is showing.
    inputMethodManager.hideSoftInputFromWindow(inputNumberField.windowToken, 0)
  }

  /**
   * Undoes showDialog: it marks the progress screen hidden and pops it from the leaf navigator.
   */
  override fun dismissDialog() {
    progressBarLeaf.hidden = true
    leafNavigator.goBack()
  }

  override fun setToggleEnabled(isEnabled: Boolean) {
    // Shows or hides the number field's end icon. The number step starts with it hidden.
    inputPhoneLayout.isEndIconVisible = isEnabled
  }

  override fun showDialog() {
    progressBarLeaf.hidden = false
    leafNavigator.push(progressBarLeaf)
  }

  override fun onDeviceUpdate(dialogInfo: DialogInfoBase) {
    val dialogFragment = dialogFactory.buildDialog(dialogInfo)
    dialogFragment.show()
  }

  /**
   * Builds the user-ineligible dialog with two actions bound to this leaf and shows it
   * immediately.
   */
  override fun onReady() {
      val dialogInfo =
              dialogInfos.createUserIneligibleDialog(
                      DispatchingAction(this, 3),
                      VaultManager(this, 4))
      dialogFactory.buildDialog(dialogInfo).show()
  }

  override fun showDialog2() {
    // showDialog2 and showError toggle between the "sending code" label and the resend link, so
    // only one of them is visible at a time.
    sendingCode.visibility = View.VISIBLE
    resendCodeText.visibility = View.GONE
  }

  override fun showError() {
    sendingCode.visibility = View.GONE
    resendCodeText.visibility = View.VISIBLE
  }

  override fun onDismissed() {
    appNavigator.navigate(Destination.PlainScreenTwentySix.instance, false)
  }

  override fun show(context: Context, container: ViewGroup) {
    // This is captured before the delegate is assigned, so both the inflate block and the
    // injection block run only on the first call.
    val delegateExisted = ::transitionLeafDelegate.isInitialized

    if (!delegateExisted) {
      transitionLeafDelegate =
          HorizontalSlideTransition(
              View.inflate(context, R.layout.authentication, null))
    }

    // The delegate must exist before view2 is read, because view2 returns the delegate's view, and
    // ButterKnife binds against that view below.
    slideTransition = transitionLeafDelegate
    transitionLeafDelegate.show(context, container)
    // inject once
    if (!delegateExisted) {
      // context is set before injection so that anything reading it afterwards sees a value.
      this.context = context
      (subcomponentProvider
          .getBuilder(
              AuthenticationLeafComponent.AuthenticationLeafComponentBuilder::class
                  .java).create(LeafAndNumber(this, leafKey)).get() as AuthenticationLeafComponent)
          .inject(this)
      ButterKnife.bind(this, this@AuthenticationLeaf.view2)
      inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    val phoneNumber = presenter.savedPhoneNumber

    // Example: with no saved number and both the SIM and device groups ineligible, the ineligible
    // path is taken. With a saved number, or with either group eligible, the code continues to the
    // formatting branch.
    if (StringUtils.isEmpty(phoneNumber) &&
            !presenter.simGroup.isEligible() &&
            !presenter.twilioDeviceGroup.isEligible()) {
      presenter.getAuthenticationBaseScreen().onReady()
    } else {
      val formattedPhoneNumber: String
      formattedPhoneNumber = if (phoneNumber != null && phoneNumber.isNotEmpty()) {
        presenter.getPhoneNumberInteractor().format(phoneNumber, false)
      } else {
        // intentional empty
        ""
      }
      // In this class's showMessage, an empty string selects the number step and a non-blank
      // formatted number selects the PIN step.
      presenter.getScreen().showMessage(formattedPhoneNumber)
    }
    // This is reset on every show(), whichever branch ran, so it overrides any description left by
    // an earlier error state.
    inputPhoneLayout.endIconContentDescription = numberContentDescription
  }
  val numberContentDescription: String
    get() {
      // The clear-number phrase is inserted as the argument of the verify-number template.
      val descriptionString = context!!.getString(R.string.content_description_verify_number_clear_number)
      return context!!.getString(R.string.content_description_verify_number, descriptionString)
    }

  override fun setChecked(checked: Boolean) {
    authButton.isEnabled = checked
  }

  override fun setPhoneNumber(number: String) {
    val text = inputNumberField
    val settingText: AtomicBoolean = text.isSettingText
    // The field's isSettingText flag stays true for the whole programmatic update and is false
    // again on every exit path.
    settingText.set(true)
    // An empty number or a disabled field is written directly, with no cursor handling.
    if (number.isEmpty() || !text.isEnabled) {
      text.setText(number)
    } else {
      settingText.set(true)
      // appending keeps the cursor at the end, otherwise the cursor position is kept
      val currentText = text.text
      // Example: the field holds "555" with the cursor at 3, so it is cleared and "5551" is
      // appended, leaving the cursor at 4. If the cursor were at 1 instead, setTextKeepState would
      // keep it at 1.
      if (currentText != null && text.selectionEnd == currentText.length) {
        text.text?.clear()
        text.append(number)
      } else {
        text.setTextKeepState(number)
      }
      settingText.set(false)
    }
    settingText.set(false)
  }



  override fun  onRegistrationFailed(reason: RegistrationFailReason, exception: RegistrationException?) {
    // Each of the three PIN reasons gets its own dialog builder and action. Every other reason
    // goes through the error-event path, and all four branches end in a dialog that is shown
    // below.
    val dialogInfo: DialogInfo = when (reason) {
      RegistrationFailReason.INVALID_AUTH_CODE -> dialogInfos.createInvalidPinDialog(
          reason, ActionDispatcher(this, 10))
      RegistrationFailReason.INVALID_AUTH_CODE_REQUEST_NEW -> dialogInfos.createInvalidPinDialog(
          reason, BreachNewsCenterErrorHandler(this, 17))
      RegistrationFailReason.INVALID_AUTH_CODE_UNEXPECTED -> dialogInfos.createPinErrorDialog(
          reason, SwitchAction(this, 9))
      else -> {
        // Reasons outside the three PIN cases require a non-null exception; its code and message
        // feed the Sytara error event, and that event's errorMessage becomes the dialog text.
        val errorEventData = SytaraErrorEventData(MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER, MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR, exception!!.c, null, exception.message, 184)
        presenter.getOnboardingSytaraErrorEventHandler().handle(errorEventData)
        // The dialog text is the errorMessage read back from the event data after the handler has
        // processed it.
        dialogInfos.createRegistrationErrorDialog(errorEventData.errorMessage, ActionRunner(1))
      }
    }
    dialogFactory.buildDialog(dialogInfo).show()
  }

  override fun onRetry() {
    presenter.getAuthenticationRouter().retry()
  }

  override fun onRegistrationComplete() {

    // Goes to the dashboard with the flag set to true, whereas onDismissed navigates with false.
    appNavigator.navigate(Destination.Dashboard(0), true)
  }

  override fun handleBack(oldView: View?, container: ViewGroup): Boolean {
    // Pending presenter work is cancelled and progress is hidden before the slide transition
    // handles the back press.
    presenter.subscriptions.clear()
    presenter.screen.hideProgress()
    slideTransition.handleBack(oldView, container)
    return false
  }

  /**
   * Throws until the first show() has created the delegate.
   */
  override val view2: View
    get() = transitionLeafDelegate.view


  override fun showIcon(errorRes: Int) {
    // R.string.empty serves as the "no error" value. Any other resource id is shown as the field
    // error.
    val showErrors = errorRes != R.string.empty
    if (showErrors) {
      setErrorWithIcon(inputPhoneLayout, errorRes)
      // While an error is shown, the end icon's description template gets an empty argument
      // instead of the clear-number phrase.
      inputPhoneLayout.endIconContentDescription = inputPhoneLayout.context.getString(R.string.content_description_verify_number, "")
    } else {
      inputPhoneLayout.error = null
      inputPhoneLayout.endIconContentDescription = numberContentDescription
    }
    // The shared hint view is visible and selected only while an error is present. Its label is
    // reset to the number label on every call.
    setViewVisible(errorHintTextVew, showErrors, 2)
    errorHintTextVew.setText(R.string.onboarding_number_input_label)
    errorHintTextVew.isSelected = showErrors
  }

  override fun showCount(errorRes: Int) {

    // Mirrors showIcon for the PIN field, but leaves the end-icon description alone and switches
    // the shared hint to the PIN label.
    val showPinErrors = errorRes != R.string.empty
    if (showPinErrors) {
      setErrorWithIcon(inputPinLayout, errorRes)
    } else {
      inputPinLayout.error = null
    }
    setViewVisible(errorHintTextVew, showPinErrors, 2)
    errorHintTextVew.apply {
      setText(R.string.onboarding_pin_input_label)
      isSelected = showPinErrors
    }

  }

  override fun showMessage(progressText: String?) {
    // A non-blank text is the formatted phone number and selects the PIN step. Null or blank text
    // selects the number step.
    if (progressText != null && !progressText.isBlank()) {
      inputPinField.filters = arrayOf(InputFilter.LengthFilter(authenticationMinPinInputLength.call()))
      inputPinField.inputType = keypadPinInputType.call()
      inputPinField.setOnEditorActionListener(PinEditorActionListener(this))

      // Each edit of the PIN is passed to the presenter, which uses the same onInputTextChanged
      // entry point as the number field.
      inputPinField.addTextChangeListener(TextInputChangeListener(inputPinField) { input: String -> presenter.onInputTextChanged(input) })

      setViewVisible(notReceivePin, false, 3)

      resendCodeText.contentDescription = resendCodeText.context!!.getString(R.string.content_description_append_link, resendCodeText.text)
      setViewVisible(resendCodeText, false, 3)
      resendCodeText.setOnClickListener(AuthenticationLeafClickListener(this, 0))

      setViewVisible(inputPinLayout, false, 3)
      inputPinLayout.setEndIconOnClickListener(DispatchingClickListener(this, 0))

      setViewVisible(inputPhoneLayout, false, 2)
      authButton.setOnClickListener(MultiActionClickListener(this, 0))
      authButton.apply {
        setText(R.string.verify_button)
        contentDescription = context.getString(R.string.content_description_verify_pin_continue_button)
      }

      // The formatted number is inserted into the step-2 subtitle.
      authTitle.text = context.getString(R.string.auth_subtitle_step_2, progressText)
      authHeader.setText(R.string.authentication_code_input_title)
    } else { // Showing phone number entry screen
      setViewVisible(inputPhoneLayout, false, 3)
      setViewVisible(inputPinLayout, false, 2)
      inputPhoneLayout.setEndIconOnClickListener(EndIconClickListener(this, 1))

      inputNumberField.apply{
        setOnEditorActionListener(PinEditorDoneListener(this@AuthenticationLeaf))
        setOnFocusChangeListener(PhoneFieldFocusListener(this@AuthenticationLeaf))
      }


      inputNumberField.addTextChangeListener(TextInputChangeListener(inputNumberField) { input: String -> presenter.onInputTextChanged(input) })

      authButton.setOnClickListener(app.settings5.ActionClickListener(this, 0))
      authButton.apply {
        setText(R.string.ob_button_continue)
        contentDescription = context.getString(R.string.content_description_verify_number_continue_button)
      }

      authTitle.setText(R.string.auth_subtitle_step_1)
      authHeader.setText(R.string.auth_title)

      // The number step opens with the end icon hidden; the presenter can turn it on later through
      // setToggleEnabled.
      setToggleEnabled(false)
    }
    // The back link is configured the same way in both steps.
    backLinkText.setOnClickListener(AuthenticationLeafClickListener(this, 1))
    backLinkText.apply {
      setText(R.string.ob_left_button)
      contentDescription = context.getString(R.string.content_description_verify_number_back_button)
    }
  }

  override fun showProgress() {
    // Clears the number field by setting it to the resource that also serves as the "no error"
    // value in showIcon.
    inputNumberField.setText(R.string.empty)

  }

}
