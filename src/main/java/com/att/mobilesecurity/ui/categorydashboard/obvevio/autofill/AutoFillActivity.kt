/*
 * Shows the autofill screen in a navigation host that starts at the autofill screen and is
 * recomposed under a key that changes on each resume. A lazily created injector, built from a
 * factory looked up for the app component with a new entitlement state helper, injects the
 * activity in onCreate. onResume marks the vault lifecycle as observed, launches UI state
 * initialization on the view model's scope, then bumps the resume counter that keys the nav host.
 * onPause clears the observed flag.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.autofill

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.viewModels
import androidx.compose.runtime.key
import app.animation.StringHelpers
import app.di.components.ComposeHelpers
import app.di.providers.AppComponent
import app.entitlement.util.AutoFillActivityInjector
import app.entitlement.util.EntitlementStateHelper
import app.main.LocaleAppCompatActivity
import app.navhost.AppNavHost
import app.navigation.Screen
import app.ui2.AppTheme
import app.util.ValueProvider
import app.vault4.VaultLifecycleManager
import app.viewmodel.SingleViewModelFactory
import autofill3.AutoFillViewModel
import autofill3.InitializeUiStateCoroutine
import com.google.android.gms.iid.b_2
import coroutines.launch
import viewmodelscope.ViewModelScopes

class AutoFillActivity : LocaleAppCompatActivity(), ValueProvider<AutoFillActivityInjector> {

    private val viewModel: AutoFillViewModel by viewModels(factoryProducer = { viewModelFactory })
    /**
     * The factory producer reads this only when viewModel is first accessed, which in this class
     * happens in onResume, after inject has run in onCreate.
     */
    lateinit var viewModelFactory: SingleViewModelFactory<AutoFillViewModel>

    val component: AutoFillActivityInjector by lazy {
        val factory = StringHelpers.getSerializerFor(
            AppComponent::class.java,
            AutoFillActivityInjector.Factory::class.java
        ) as AutoFillActivityInjector.Factory
        val helper = EntitlementStateHelper()
        factory.create(helper).get()
    }
    override val providedValue: AutoFillActivityInjector
        get() = component

    /**
     * Compose state starting at 0; its value is the key wrapped around the nav host, so each new
     * value replaces that subtree.
     */
    private val resumeCount = ComposeHelpers.createStateObject(0)
    override fun onCreate(savedInstanceState: Bundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState)

        component?.inject(this)
        AppTheme.setLightSystemBars(context = this)
        AppTheme.setEdgeToEdgeContent(this) {
            // Recreates the nav host content each time the activity resumes
            key(resumeCount.value) {
                AppNavHost(startScreen = Screen.AutoFillScreen.instance)
            }
        }
    }

    /**
     * This persistable overload repeats the b_2.b call and forwards to super, but sets no content
     * and runs no injection.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onPause() {
        super.onPause()
        VaultLifecycleManager.lifecycleObserved = false
    }

    override fun onResume() {
        super.onResume()
        VaultLifecycleManager.lifecycleObserved = true
        val value = viewModel
        val scope = ViewModelScopes.scopeOf(value)
        scope.launch(value.launchContext, block = InitializeUiStateCoroutine(value))
        // Incremented last, after the initialization coroutine has been launched for this resume.
        resumeCount.value++
    }

}
