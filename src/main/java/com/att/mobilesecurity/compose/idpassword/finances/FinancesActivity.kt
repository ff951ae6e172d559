/*
 * Hosts the finances screens in Compose. In onCreate it builds its finances component with the
 * credit card flag read from the intent. It then parses the record type and document id and sets
 * themed content that routes to bank account or credit card details.
 */
package com.att.mobilesecurity.compose.idpassword.finances

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.compose.setContent
import app.main.ContextWrappingActivity
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import common.componentProvider
import app.finances.SharedUtils
import injection.AppComponent
import app.util.ValueProvider
import app.ui2.AppTheme

class FinancesActivity : ContextWrappingActivity(), ValueProvider {
    /**
     * Assigned only in onCreate, so reading value before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: FinancesComponent

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        com.google.android.gms.iid.b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.setLightSystemBars(this)
        com.google.android.gms.iid.b_2.b(this)
        super.onCreate(savedInstanceState)
        // An absent IS_CREDIT_CARD_SCREEN extra counts as false. The flag has to be set on the
        // builder before build() so that the built component gets it.
        val isCreditCardScreen =
            this.intent.getBooleanExtra("IS_CREDIT_CARD_SCREEN", false)
        component = componentProvider(AppComponent::class.java, FinancesComponent.Factory::class.java)
            .module(SharedUtils(0)).apply {
                setCreditCardScreen(isCreditCardScreen)
            }.build()

        component.dismiss()
        // A missing route falls back to the finances list
        val type = (intent.getStringExtra("ROUTE")
            ?: SdkDVSecurityUserInfoType.Unknown.name).let {
                // valueOf accepts only an exact enum constant name, so an unrecognised ROUTE
                // throws IllegalArgumentException.
                SdkDVSecurityUserInfoType.valueOf(it)
            }

        val documentId = intent.getStringExtra("DOCUMENT_ID").orEmpty()

        setContent {
            AppTheme.ThemedContent {
                FinancesScaffold(type, documentId)
            }
        }
    }

    override val `value`: Any
        get() = component
}
