/*
 * Fills the available space with a Surface in the theme's primary color and places the
 * type-specific details content inside it, passing the info type and document id through
 * unchanged.
 */
package com.att.mobilesecurity.compose.idpassword.personal

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.animation.getPrimaryColor
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType

@Composable
fun PersonalInformationScaffold(
    sdkDVSecurityUserInfoType: SdkDVSecurityUserInfoType,
    documentId: String,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.getPrimaryColor(),
    ) {
        PersonalInformationDetailsContent(
            sdkDVSecurityUserInfoType,
            documentId,
        )
    }
}
