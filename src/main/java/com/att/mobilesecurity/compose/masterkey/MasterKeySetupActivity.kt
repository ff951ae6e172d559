/*
 * Hosts the master key screens. On create and on each new intent, it reads boolean extras from the
 * intent and sets edge-to-edge content holding an AppNavHost that starts at
 * Screen.MasterKeyScreen, with a route picked by those flags. The lazily built MasterKeySetupHost
 * is handed out through get() and is forced in onCreate before handleIntent runs. onNewIntent
 * stores the new intent on the activity before handling it, so both paths read the same intent.
 */
package com.att.mobilesecurity.compose.masterkey

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import app.animation.StringHelpers
import app.main.LocaleAppCompatActivity
import app.masterkey.setup.MasterKeySetupHost
import com.att.mobilesecurity.application.AppComponent
import app.navhost.AppNavHost
import app.navigation.Screen
import app.ui2.AppTheme
import app.util.ValueProvider
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.findActivity

public class MasterKeySetupActivity : LocaleAppCompatActivity(), ValueProvider<MasterKeySetupHost> {
    private val logger: Logger = LoggerFactory.getLogger(MasterKeySetupActivity::class.java)

    /**
     * Built once on first access, from onCreate or get(), and reused for the rest of the
     * activity's lifetime.
     */
    private val component: MasterKeySetupHost by lazy {
        StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
            .createViewModel(Unit)
            .get()
    }


    /**
     * Hands out the component.
     */
    override fun get(): MasterKeySetupHost = component


    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.setDarkSystemBars(this)
        super.onCreate(savedInstanceState)
        logger.info("EVRATO-MasterKeySetupActivity: onCreate getting called")
        // Built before handleIntent sets any content.
        component
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.info("EVRATO-MasterKeySetupActivity: onNewIntent getting called")
        // Stores the new intent so later reads of the activity's intent see it instead of the
        // launch intent. handleIntent then replaces the content.
        findActivity().setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        logger.info("EVRATO-MasterKeySetupActivity: handleIntent getting called with intent: $intent")
        // A null intent leaves the content unset.
        intent?.let {
            // Defaults to true, so an intent that omits this extra always takes the setup branch
            // below, whatever the other flags say. For example, IS_CHANGE_MASTER_KEY=true on its
            // own still opens the plain setup graph.
            val isMasterKeySetup =
                it.getBooleanExtra(
                    "IS_MASTER_KEY_SETUP",
                    true,
                )
            val isChangeCurrentMasterKey =
                it.getBooleanExtra(
                    "IS_CHANGE_MASTER_KEY",
                    false,
                )
            val isSetupBiometrics =
                it.getBooleanExtra(
                    "IS_SETUP_BIOMETRICS",
                    false,
                )
            val isVelmeRio =
                it.getBooleanExtra(
                    "IS_FORGOT_MASTER_PASSWORD",
                    false
                )
            // Uses the whole display's height in pixels, not the window's. A 2400 px screen with
            // the change flag set gets SOFT_INPUT_ADJUST_RESIZE, while a 2280 px screen keeps its
            // default mode.
            val height = Resources.getSystem().displayMetrics.heightPixels
            val isMobile = height > 2300
            if (isChangeCurrentMasterKey && isMobile) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

            AppTheme.setEdgeToEdgeContent(this) {
                // Branches are tried in order, so the first true flag wins: setup, then change,
                // forgot and biometrics. With all four false, the route is
                // master_key_authentication.
                when {
                    isMasterKeySetup -> {
                        AppNavHost(startDestination = Screen.MasterKeyScreen)
                    }

                    isChangeCurrentMasterKey -> {
                        AppNavHost(
                            startDestination = Screen.MasterKeyScreen,
                            route = "master_key_change"
                        )
                    }
                    isVelmeRio -> {
                        AppNavHost(startDestination = Screen.MasterKeyScreen,route = "forgot_master_key")
                    }
                    isSetupBiometrics -> {
                        AppNavHost(
                            startDestination = Screen.MasterKeyScreen,
                            route = "biometric_authentication"
                        )
                    }

                    else -> {
                        AppNavHost(
                            startDestination = Screen.MasterKeyScreen,
                            route = "master_key_authentication"
                        )
                    }
                }
            }
        }
    }
}
