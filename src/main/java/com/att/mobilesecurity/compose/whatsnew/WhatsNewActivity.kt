package com.att.mobilesecurity.compose.whatsnew

import android.os.Bundle
import app.di.ComponentLookup
import app.di.providers.AppComponent
import app.main.ContextWrappingActivity
import app.modules.WhatsNewModule
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import app.whatsnew.WhatsNewComponent
import compose.whatsnew.WhatsNewComposables

class WhatsNewActivity: ContextWrappingActivity(), ValueProvider {

    /**
     * Built on first access and then reused, so onCreate and provide() always share one
     * WhatsNewComponent.
     */
    val presenter = lazy {
        (ComponentLookup.find(AppComponent::class.java, WhatsNewComponent.Builder::class.java) as WhatsNewComponent.Builder)
            .whatsNewModule(WhatsNewModule()).build() as WhatsNewComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        // Reading presenter.value builds the component before the composable content is set.
        presenter.value.dismiss()
        setEdgeToEdgeContent(WhatsNewComposables.content)
    }

    override fun provide(): WhatsNewComponent = presenter.value
}
