/*
 * Hosts the What's New screen. It builds a WhatsNewComponent with a fresh WhatsNewModule and
 * serves it through the ValueProvider get(). It renders whatsNewBody edge to edge. Lazy creation
 * lets onCreate and later get() calls share one component.
 */
package com.att.mobilesecurity.compose.whatsnew

import android.os.Bundle
import app.di.AppComponent2
import common.ComponentLookup
import app.main.ContextWrappingActivity
import app.modules.WhatsNewModule
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import app.whatsnew.WhatsNewComponent
import compose.whatsnew.whatsNewBody

class WhatsNewActivity: ContextWrappingActivity(), ValueProvider<WhatsNewComponent> {

    /**
     * Built on first access and then reused, so onCreate and get() always share one
     * WhatsNewComponent.
     */
    val presenter = lazy {
        ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, WhatsNewComponent.Builder::class.java)
            .whatsNewModule(WhatsNewModule()).build() as WhatsNewComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightSystemBars()
        super.onCreate(savedInstanceState)
        presenter.value.dismiss()
        setEdgeToEdgeContent(whatsNewBody)
    }

    override fun get(): WhatsNewComponent = presenter.value
}
