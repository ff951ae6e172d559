/*
 * Fills the whole screen with the theme's background colour and shows the document details for the
 * given record type and id inside it.
 */
package com.att.mobilesecurity.compose.idpassword.documents

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import common.backgroundColor

@Composable
fun DocumentsScaffold(type: SdkDVSecurityUserInfoType, documentId: String) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.backgroundColor,
    ) {
        // The type and id pass through unchanged; the content function picks the screen.
        DocumentDetailsContent(type, documentId)
    }
}
