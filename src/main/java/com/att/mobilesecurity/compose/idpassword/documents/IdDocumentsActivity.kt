/*
 * Hosts the ID documents screens in Compose. It reads the record type and document id from the
 * launch intent and sets themed content that routes to the matching detail screen. Its documents
 * component is built lazily and is also exposed through value.
 */
package com.att.mobilesecurity.compose.idpassword.documents

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.compose.setContent
import app.main.ContextWrappingActivity
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import common.componentProvider
import documentsmodule.Dependencies
import injection.AppComponent
import app.util.ValueProvider
import app.ui2.AppTheme

class IdDocumentsActivity : ContextWrappingActivity(), ValueProvider{

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        com.google.android.gms.iid.b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Built once, on the first read of component.value, either in onCreate or through value.
     */
    private val component: Lazy<DocumentsComponent> = lazy {
        val factory = componentProvider(AppComponent::class.java, DocumentsComponent.Factory::class.java)
        factory.module(Dependencies(0)).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.android.gms.iid.b_2.b(this)
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        component.value.dismiss()

        // A missing route falls back to the document list
        val type = (intent.getStringExtra("ROUTE")
            ?: SdkDVSecurityUserInfoType.Unknown.name).let {
            // valueOf needs an exact, case-sensitive enum constant name; any other ROUTE string
            // throws IllegalArgumentException.
            SdkDVSecurityUserInfoType.valueOf(it)
        }

        // An absent DOCUMENT_ID becomes an empty string, which the content layer still puts into
        // the route.
        val documentId = intent.getStringExtra("DOCUMENT_ID").orEmpty()

        setContent {
            AppTheme.ThemedContent {
                DocumentsScaffold(type, documentId)
            }
        }
    }

    override val `value`: Any
        get() = component.value
}
