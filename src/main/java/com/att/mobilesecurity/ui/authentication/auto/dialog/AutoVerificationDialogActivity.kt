/*
 * Shows the automatic-verification dialog screen. On creation it locks the screen to portrait,
 * gets a dialog component builder from the settings host's intent handler through the service
 * locator, prepares the component and runs its injection, then calls dismiss on the presenter. The
 * presenter field must be assigned by the time dismiss runs.
 */
package com.att.mobilesecurity.ui.authentication.auto.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.di.components.ServiceLocator
import app.settings.SettingsHost
import butterknife.BindView
import com.att.mobilesecurity.R

class AutoVerificationDialogActivity : AppCompatActivity() {


  @BindView(R.id.auto_verify_dialog_auto_verify) lateinit var autoVerifyButton: Button

  @BindView(R.id.auto_verify_dialog_verify_manually) lateinit var verifyManuallyButton: Button

  lateinit var autoVerificationDialogPresenter: AutoVerificationDialogPresenter

  override fun onCreate(savedInstanceState: Bundle?) {


    super.onCreate(savedInstanceState)

    // we do not want to show this in landscape mode
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    val autoVerificationDialogComponent =
        ServiceLocator.locate(
                SettingsHost::class.java).getSettingsIntentHandler().getBuilder(AutoVerificationDialogComponent.AutoVerificationDialogComponentBuilder::class.java)
            .prepare()
    // This has to run before the presenter is used; reading the lateinit presenter while it is
    // still unassigned throws.
    autoVerificationDialogComponent.get().inject()

    autoVerificationDialogPresenter.dismiss()
  }
}
