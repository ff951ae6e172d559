/*
 * Shows the full alert list as an edge-to-edge Compose screen. Its AlertNotificationComponent is
 * built once through ComponentProvider, and the component's presenter serves as the view model.
 * The component is exposed through getComponent for ValueProvider lookups. On resume the activity
 * refreshes the alerts and vault lock data and sets IS_IDENTITY_FEATURE to true; on destroy it
 * sets the flag to false.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.alert4.RefreshVaultLockDataCoroutine
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.main.ContextWrappingActivity
import app.util.ValueProvider
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import kotlinx.coroutines.launch
import support.primaryColor

class AlertListActivity : ContextWrappingActivity(), ValueProvider {
    /**
     * ComponentProvider runs only on the first read of componentLazy, so this activity keeps a
     * single component.
     */
    private val componentLazy = lazy(ComponentProvider)

    private val viewModelLazy = lazy {
        componentLazy.value.getPresenter()
    }

    override fun getComponent(): Any = componentLazy.value

    fun getViewModel() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        // Builds the component eagerly and clears it before the content first reads the view
        // model.
        componentLazy.value.clear()
        setEdgeToEdgeContent {
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                color = MaterialTheme.primaryColor
            ) {
                AlertListContent(alertNotificationActivity = this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the view model was never read, this call builds it, because viewModelLazy is still
        // unset.
        val editor = getViewModel().preferences.edit()
        editor.putBoolean("IS_IDENTITY_FEATURE", false)
        editor.apply()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().also {
            it.alertStore.refresh()
            val scope = it.viewModelScope
            val block = RefreshVaultLockDataCoroutine(it)
            // RefreshVaultLockDataCoroutine(it) is the launched block, and it runs on the view
            // model's dispatcher within that model's scope.
            scope.launch(it.dispatcher, block = block)
            val editor = it.preferences.edit()
            editor.putBoolean("IS_IDENTITY_FEATURE", true)
            editor.apply()
        }
    }
}
