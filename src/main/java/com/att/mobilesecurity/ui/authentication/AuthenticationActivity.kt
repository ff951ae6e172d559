/*
 * Hosts a stack of authentication screens on a ScreenNavigator. onCreate injects its dependencies
 * through a subcomponent built from SettingsHost, pushes the first AuthenticationLeaf, and records
 * from the launching intent whether an exit was requested. A back press pops the navigator first.
 * Only when nothing is left to pop does the activity report an unfinished authentication, if an
 * exit was requested, and then close. A plan chosen in another activity is forwarded to the
 * current leaf's presenter, and showErrorMessage pushes a new leaf that carries the phone number.
 */
package com.att.mobilesecurity.ui.authentication

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import authleaf.AuthenticationLeafFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import app.di.components.ServiceLocator
import enrollment.ActivityHolder
import enrollment.AdapterInterface
import app.settings5.AuthenticationPresenter
import javax.inject.Inject
import premium.provisioning.PlanType
import account.provisioning.ProviderMarker
import app.settings.SettingsHost
import app.ui.transition.ScreenNavigator
import util.getSerializableExtraCompat

class AuthenticationActivity : AppCompatActivity(), AdapterInterface, ProviderMarker {

    @Inject
    internal lateinit var leafNavigator: ScreenNavigator
    @Inject
    internal lateinit var leafFactory: AuthenticationLeafFactory
    @Inject
    internal lateinit var presenter: AuthenticationPresenter

    /**
     * Stays false until the first onStart, so later starts can be told apart from the first one.
     */
    private var activityStarted: Boolean = false

    /**
     * The result is forwarded only when the request code and the result code are both 10. The
     * PlanType is posted to the top leaf's presenter, or null if the extra is missing. Nothing is
     * posted when the top screen is not an AuthenticationLeaf.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (leafNavigator.current as? AuthenticationLeaf)?.presenter()?.let { leafPresenter ->
            if (requestCode == 10 && resultCode == 10) {
                leafPresenter.selectedPlan.post(
                    data?.getSerializableExtraCompat("SELECT_PLAN_RESULT_KEY", PlanType::class.java)
                )
            }
        }
    }

    override fun onBackPressed() {
        // goBack returning false means there was no screen left to pop.
        if (!leafNavigator.goBack()) {
            if (presenter.exitRequested) {
                // Emits false on authenticationComplete before the activity closes, so a caller
                // started with the update extra learns the flow ended without success.
                presenter.authenticationComplete.onNext(false)
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ob_activity_frame)
        (ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler()
            .subcomponentBuilder(AuthenticationComponent.AuthenticationComponentBuilder::class.java)
            .activityModule(ActivityHolder(this))
            .build() as AuthenticationComponent).inject(this)
        // This must come after inject(this), because leafNavigator and leafFactory are lateinit
        // and would throw before injection. Unlike showErrorMessage, it passes no phone number.
        leafNavigator.push(AuthenticationLeaf(leafFactory.leafDependencies, null))

        // A null intent or an absent extra both give false.
        presenter.exitRequested = intent?.hasExtra("update_auth_data") ?: false
    }

    override fun onDestroy() {
        leafNavigator.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (activityStarted) {
            (leafNavigator.current as? AuthenticationLeaf)?.presenter()
        } else {
            activityStarted = true
        }
    }

    override fun showErrorMessage(phoneNumber: String) {
        leafNavigator.push(AuthenticationLeaf(leafFactory.leafDependencies, phoneNumber))
    }
}
