/*
 * Chooses the navigation host's start screen from the vault record type and fills the document id
 * into that screen's route template. Medical, national, driver's license and passport records open
 * their detail screen; any other type opens the ID documents list with no route.
 */
package com.att.mobilesecurity.compose.idpassword.documents

import androidx.compose.runtime.Composable
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import app.navhost.AppNavHost
import app.navigation.Screen

@Composable
fun DocumentDetailsContent(type: SdkDVSecurityUserInfoType, documentId: String) {
    when (type) {
        SdkDVSecurityUserInfoType.MedicalInfo -> {
            AppNavHost(startDestination = Screen.HealthInsuranceDetailsScreen,
                route = "health_insurance_details_screen/{document_id}".replace(
                    "{document_id}", documentId))
        }
        SdkDVSecurityUserInfoType.NationalInfo -> {
            AppNavHost(startDestination = Screen.SsnDetailsScreen,
                route = "ssn_details_screen/{document_id}".replace(
                    "{document_id}", documentId))
        }
        SdkDVSecurityUserInfoType.DriversLicense ->  {
            // Each replace uses the exact placeholder text found in its own template, so the id
            // "42" yields "driver_license_details_screen/42". An empty id leaves the route ending
            // in a slash.
            AppNavHost(startDestination = Screen.DriverLicenseDetailsScreen,
                route = "driver_license_details_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", documentId))
        }
        SdkDVSecurityUserInfoType.PassportInfo  -> {
            AppNavHost(startDestination = Screen.PassportDetailScreen,
                route = "passport_detail_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", documentId))
        }
        else -> AppNavHost(startDestination = Screen.IdDocumentsScreen)
    }
}
