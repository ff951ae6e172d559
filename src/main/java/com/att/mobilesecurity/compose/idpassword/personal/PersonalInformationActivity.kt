/*
 * Hosts the personal-information detail screens in Compose. onCreate reads the "ROUTE" and
 * "DOCUMENT_ID" extras, turns the route into an SdkDVSecurityUserInfoType, and hands both to
 * PersonalInformationScaffold inside ThemedContent. The view model is built lazily from a
 * component factory and exposed through getValue.
 */
package com.att.mobilesecurity.compose.idpassword.personal

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.animation.ComponentLookup
import app.di.providers.AppComponent
import app.main.ContextWrappingActivity
import app.ui2.ThemedContent
import app.ui2.setLightSystemBars
import app.util.ValueProvider
import com.google.android.gms.iid.b_2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import personalinfo.CallMappers

class PersonalInformationActivity : ContextWrappingActivity(), ValueProvider {

    /**
     * Built on first access, which in onCreate is the dismiss call after super.onCreate; getValue
     * returns this same instance afterwards.
     */
    private val viewModel by lazy {
        ComponentLookup.getBuilder(AppComponent::class.java, PersonalComponent.Factory::class.java).create(
            CallMappers(0)
        ).get()
    }

    override fun getValue() = viewModel

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        b_2.b(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        b_2.b(this)
        setLightSystemBars(activity = this)
        super.onCreate(savedInstanceState)
        viewModel.dismiss()

        // A missing ROUTE falls back to Unknown, which the details content sends to the general
        // personal information screen; a string that names no constant makes valueOf throw.
        val detailType = intent.getStringExtra("ROUTE")
        val usertinfoType =
            SdkDVSecurityUserInfoType.valueOf(
                detailType ?: SdkDVSecurityUserInfoType.Unknown.name
            )
        // A missing id becomes an empty string, so the detail routes are still built, just with an
        // empty id segment.
        val documentId = intent.getStringExtra("DOCUMENT_ID") ?: ""

        setContent {
            ActivityContent(usertinfoType, documentId)
        }
    }

    @Composable
    private fun ActivityContent(
        sdkDVSecurityUserInfoType: SdkDVSecurityUserInfoType,
        documentId: String
    ) {
        ThemedContent {
            PersonalInformationScaffold(sdkDVSecurityUserInfoType, documentId)
        }
    }
}
