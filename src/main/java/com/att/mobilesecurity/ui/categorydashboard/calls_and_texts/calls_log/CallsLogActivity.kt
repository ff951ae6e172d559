/*
 * Activity for the calls log. Its companion builds the intents that open it: either a view intent
 * carrying a call-details URI, or a plain intent carrying a selected tab index. onCreate sets
 * light system bars and edge-to-edge placeholder content. The component is built lazily from the
 * app component and exposed through value.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.calldetails.CallAction
import app.calldetails.CallDetailsUri
import app.calldetails.ContactDisplayMode
import app.calllog4.PlaceholderContents
import callslog.CallsLogComponent
import app.di8.CommonHelper
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import core.getSerializerFor
import app.calls.dashboard.CallCategoryFilter
import app.info.AppComponent
import app.main.ContextWrappingActivity
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider

class CallsLogActivity : ContextWrappingActivity(), ValueProvider {

    /**
     * buildIntent returns the last intent held by the TaskStackBuilder, which is the one added for
     * this activity, so only that intent is returned. Its URI is the CallDetailsUri result with
     * its scheme and authority overwritten.
     */
    companion object CallsLogIntents {

        // Deep-link intent into the calls log for the given number, on top of its parent task stack.
        fun buildIntent(
            context: Context,
            phoneNumber: HiyaPhoneNumber,
            name: String? = null,
            label: String? = null,
            action: CallAction? = null,
            contentType: ContactDisplayMode = ContactDisplayMode.ALL,
        ): Intent = TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(
                Intent(
                    Intent.ACTION_VIEW,
                    CallDetailsUri.build(phoneNumber, name, label, action, contentType).scheme("android-app")
                        .authority("com.att.mobilesecurity").build(),
                    context,
                    CallsLogActivity::class.java
                )
            )
            .intents
            .last()


        fun createTabIntent(context: Context, selectedTab: CallCategoryFilter): Intent {
            // Only the filter's integer index is put in the intent, under
            // "selected_tab_index_key".
            return Intent(context, CallsLogActivity::class.java).putExtra("selected_tab_index_key", selectedTab.index)
        }
    }

    /**
     * onCreate does not read this, so the first read of value builds it, with a new CommonHelper
     * passed to createFeatureComponent.
     */
    private val viewModel: CallsLogComponent by lazy {
        getSerializerFor(AppComponent::class.java, CallsLogComponent.Builder::class.java)
            .createFeatureComponent(CommonHelper())
            .build()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, keeping the bar setup ahead of the base activity's creation.
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        setEdgeToEdgeContent(content = PlaceholderContents.placeholderContent)
    }

    /**
     * Each read returns the same cached component.
     */
    override val value: CallsLogComponent
        get() = viewModel

}
