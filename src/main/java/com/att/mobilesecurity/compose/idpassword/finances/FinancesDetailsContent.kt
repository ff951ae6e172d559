/*
 * Chooses the finances navigation start screen from the vault record type. Bank and credit card
 * records open their detail screen with the document id placed in the route; every other type
 * opens the finances list.
 */
package com.att.mobilesecurity.compose.idpassword.finances

import androidx.compose.runtime.Composable
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import app.navhost.AppNavHost
import app.navigation.Screen

@Composable
fun FinancesDetailsContent(type: SdkDVSecurityUserInfoType, documentId: String) {
    when (type) {
        SdkDVSecurityUserInfoType.BankInfo -> {
            AppNavHost(startDestination = Screen.BankAccountDetailsScreen,
                route = "bank_account_details_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", documentId))
        }
        SdkDVSecurityUserInfoType.CreditCard -> {
            // For the id "7", the route becomes "credit_card_details_screen/7".
            AppNavHost(startDestination = Screen.CreditCardDetailsScreen,
                route = "credit_card_details_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", documentId)
            )
        }
        else -> AppNavHost(startDestination = Screen.FinancesScreen)
    }
}
