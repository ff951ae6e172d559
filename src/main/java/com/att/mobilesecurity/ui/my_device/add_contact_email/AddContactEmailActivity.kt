/*
 * Drives a screen for entering a contact email, with an optional confirmation field, and hands the
 * entries to an IdentityScreen presenter. A subcomponent is built lazily from the app component
 * and seeded with this activity and the IdentityType from the intent extra. In onCreate it injects
 * the presenter, whose selectedType then decides which fields, text-change listeners and
 * accessibility delegates are wired up. onStart and onStop bracket the visible period with
 * onSignIn and onSignOut. The presenter reports back through onValidationError, which shows an
 * alert, and onDismiss, which closes the screen.
 */
package com.att.mobilesecurity.ui.my_device.add_contact_email

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.util.AccessibilityPopulateDelegate
import app.util.addTextChangeListener
import app.contactemail.ClearEmailErrorAction3 as ClearConfirmEmailErrorAction
import app.contactemail.ClearEmailErrorAction
import app.contactemail.ClearEmailErrorAction2 as ClearIdentityEmailErrorAction
import app.contactemail.ConfirmEmailDescriptionUpdater
import app.contactemail.ContactEmailHolder
import app.contactemail.EmailDescriptionUpdater
import app.contactemail.EmailError
import app.contactemail.EmailValidationListener
import app.contactemail.IdentityScreen
import app.contactemail.IdentityType
import app.di.AppComponent2
import common.ComponentLookup

class AddContactEmailActivity : AttOneAppBaseFeatureCategoryActivity(),
    EmailValidationListener {

    /**
     * Built on first access, and onCreate and get() share the same instance. The extra is cast
     * with as?, so a missing or differently typed value passes null as the type.
     */
    private val presenterLazy: Lazy<AddContactEmailSubcomponent> = lazy {
        ComponentLookup.getSubcomponentBuilder(
            AppComponent2::class.java,
            AddContactEmailSubcomponent.Factory::class.java
        )
            .createAddContactEmailComponent(
                ContactEmailHolder(
                    this@AddContactEmailActivity,
                    intent.getSerializableExtra("ADD_CONTACT_EMAIL_ANALYTICS_INPUT_KEY") as? IdentityType
                )
            ).get()
    }

    @BindView(R.id.add_email_not_now_text)
    lateinit var notNowTextView: TextView

    @BindView(R.id.add_email_save_button)
    lateinit var saveButton: Button

    @BindView(R.id.screen_description_text)
    lateinit var descriptionText: TextView

    @BindView(R.id.email_input_edit_text)
    lateinit var emailInputEditText: TextInputEditText

    @BindView(R.id.email_input_layout)
    lateinit var emailInputLayout: TextInputLayout

    @BindView(R.id.email_input_edit_text_confirm_email)
    lateinit var confirmEmailInputEditText: TextInputEditText

    @BindView(R.id.email_input_layout_confirm_email)
    lateinit var confirmEmailInputLayout: TextInputLayout

    @BindView(R.id.email_input_group)
    lateinit var emailInputGroup: ViewGroup

    @BindView(R.id.email_input_group_confirm_email)
    lateinit var confirmEmailInputGroup: ViewGroup

    /**
     * Assigned by the inject call in onCreate; reading it earlier throws.
     */
    lateinit var presenter: IdentityScreen

    override fun getLayoutResId(): Int = R.layout.activity_add_contact_email
    override fun getScreenTitle(): String =
        getString(R.string.my_device_add_contact_email_screen_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the when below, which reads presenter.
        presenterLazy.value.inject(this)

        when (presenter.selectedType) {
            // For MY_DEVICE only the confirm layout is hidden, yet its text is still passed to the
            // presenter on save.
            IdentityType.MY_DEVICE -> {
                confirmEmailInputLayout.visibility = View.GONE
                descriptionText.text =
                    getString(R.string.my_device_add_contact_email_description)
                // Only the main field gets an error-clearing listener in this branch.
                emailInputEditText.addTextChangeListener(ClearEmailErrorAction(this))
                saveButton.setOnClickListener {
                    presenter.onCredentialsEntered(
                        emailInputEditText.text.toString(),
                        confirmEmailInputEditText.text.toString()
                    )
                }
                emailInputEditText.accessibilityDelegate =
                    AccessibilityPopulateDelegate(EmailDescriptionUpdater(this))
            }
            // MY_IDENTITY gives each field its own error-clearing action and accessibility
            // delegate.
            IdentityType.MY_IDENTITY -> {
                descriptionText.text =
                    getString(R.string.my_identity_add_contact_email_description)
                emailInputEditText.addTextChangeListener(ClearIdentityEmailErrorAction(this))
                confirmEmailInputEditText.addTextChangeListener(ClearConfirmEmailErrorAction(this))
                saveButton.setOnClickListener {
                    presenter.onCredentialsEntered(
                        emailInputEditText.text.toString(),
                        confirmEmailInputEditText.text.toString()
                    )
                }
                emailInputEditText.accessibilityDelegate =
                    AccessibilityPopulateDelegate(EmailDescriptionUpdater(this))
                confirmEmailInputEditText.accessibilityDelegate =
                    AccessibilityPopulateDelegate(ConfirmEmailDescriptionUpdater(this))
            }
            else -> {}
        }
        // Not now closes the screen without saving, whatever the type.
        notNowTextView.setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onSignOut in onStop, so the presenter is signed in only while the activity
        // is started.
        presenter.onSignIn()
    }

    override fun onStop() {
        // Called before super.onStop so the presenter is released while the activity is still in
        // its stopping state.
        presenter.onSignOut()
        super.onStop()
    }

    override fun onDismiss() {
        finish()
    }

    override fun onValidationError(emailValidationError: EmailError) {
        val messageResId: Int
        val titleResId: Int
        // Only EMAIL_MISMATCH gets the mismatch strings; every other EmailError shows the
        // not-valid title and message.
        if (emailValidationError == EmailError.EMAIL_MISMATCH) {
            titleResId = R.string.my_device_add_contact_email_email_mismatch_title
            messageResId = R.string.my_device_add_contact_email_email_mismatch_message
        } else {
            titleResId = R.string.my_device_add_contact_email_email_not_valid_title
            messageResId = R.string.my_device_add_contact_email_email_not_valid_message
        }
        // OK only dismisses the dialog, and the dismiss listener is empty, so the activity stays
        // open for another try.
        AlertDialog.Builder(this)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.ok_button_text) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {}
            .create()
            .show()
    }

    /**
     * Returns the subcomponent, building it here if onCreate has not yet done so.
     */
    override fun get(): Any = presenterLazy.value
}
