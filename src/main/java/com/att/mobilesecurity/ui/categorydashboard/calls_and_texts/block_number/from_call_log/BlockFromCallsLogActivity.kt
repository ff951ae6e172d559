/*
 * Activity that sets light system bars, then edge-to-edge composable content, and exposes a lazily
 * built component through value.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.from_call_log

import android.os.Bundle
import blocking.BlockFromCallsLogComponent
import app.blocknumber.calllog.EmptyStateComposables
import core.getSerializerFor
import app.info.AppComponent
import app.main.ContextWrappingActivity
import app.finances.SharedUtils
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider

class BlockFromCallsLogActivity : ContextWrappingActivity(), ValueProvider {
    /**
     * onCreate never reads this, so the first read of value builds it, with a new SharedUtils
     * passed to create.
     */
    private val viewModel: BlockFromCallsLogComponent by lazy {
        getSerializerFor(AppComponent::class.java, BlockFromCallsLogComponent.Builder::class.java)
            .create(SharedUtils())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the bar style is set before the base activity is created.
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        setEdgeToEdgeContent(content = EmptyStateComposables.emptyStateComposable)
    }

    /**
     * Each read returns the same cached instance.
     */
    override val value: BlockFromCallsLogComponent
        get() = viewModel
}
