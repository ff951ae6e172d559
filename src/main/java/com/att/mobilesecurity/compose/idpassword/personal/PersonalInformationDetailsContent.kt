/*
 * Chooses the navigation host's start screen from the info type. Email and phone open their detail
 * screens with the document id substituted into the route, and every other type starts at the
 * personal information screen without a custom route.
 */
package com.att.mobilesecurity.compose.idpassword.personal

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType

@Composable
fun PersonalInformationDetailsContent(
    sdkDVSecurityUserInfoType: SdkDVSecurityUserInfoType,
    documentId: String,
) {
    when (sdkDVSecurityUserInfoType) {
        SdkDVSecurityUserInfoType.EmailAddress -> {
            // For documentId "abc" the route is "email_details_screen/abc"; an empty id leaves
            // "email_details_screen/".
            AppNavHost(
                startDestination = Screen.EmailDetailsScreen,
                route = "email_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId),
            )
        }
        SdkDVSecurityUserInfoType.PhoneNumber -> {
            AppNavHost(
                startDestination = Screen.PhoneDetailsScreen,
                route = "phone_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId),
            )
        }
        else -> {
            AppNavHost(
                startDestination = Screen.PersonalInformationScreen,
            )
        }
    }
}
