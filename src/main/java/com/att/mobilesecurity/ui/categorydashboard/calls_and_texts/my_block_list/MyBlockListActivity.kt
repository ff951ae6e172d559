/*
 * Activity that sets light system bars before super.onCreate, then sets edge-to-edge content, and
 * hands out a single lazily built component through get.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.my_block_list

import android.os.Bundle
import app.blocklist.EmptyBlockListLambdas
import app.animation.StringHelpers.getSerializerFor
import com.att.mobilesecurity.application.AppComponent
import app.main.ContextWrappingActivity
import modules.KoinModuleFactory
import myblocklist.MyBlockListComponent
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider

class MyBlockListActivity : ContextWrappingActivity(), ValueProvider<MyBlockListComponent> {

    /**
     * Built lazily on the first read (get); onCreate does not read it.
     */
    private val viewModel: MyBlockListComponent by lazy {
        // The Builder comes from the app component and receives a new KoinModuleFactory before
        // build.
        getSerializerFor(AppComponent::class.java, MyBlockListComponent.Builder::class.java)
            .create(KoinModuleFactory())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        setEdgeToEdgeContent(content = EmptyBlockListLambdas.noSubscriberClick)
    }

    /**
     * Returns the same instance on each call, because lazy caches it after the first build.
     */
    override fun get(): MyBlockListComponent = viewModel
}
