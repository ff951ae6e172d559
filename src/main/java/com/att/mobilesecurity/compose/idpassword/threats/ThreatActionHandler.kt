/*
 * Routes a tapped threat item to its detail view according to its userInfoType. Email and phone,
 * identity documents and financial types each start their own activity through the shared result
 * launcher, passing the enum name as ROUTE, the documentId and a flag marking the threat screen as
 * the origin, so their results reach AlertResultHandler. Account-style types and social media
 * alerts navigate through the view model's appNavigator instead, and breach items are set on
 * breachItemUtil before their details activity starts.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.idpassword.threats.IdPasswordThreatsItem
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import app.navigation2.Destination
import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType

class ThreatActionHandler(
    private val viewModel: IdPasswordThreatsScreenViewModel,
    private val activity: IdPasswordThreatsActivity,
    private val intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : (IdPasswordThreatsItem) -> Unit {

    override fun invoke(item: IdPasswordThreatsItem) {
        with(item) {
            // Types not listed below fall to the empty else branch, so tapping them does nothing.
            when (userInfoType) {
                // An Unknown item is checked for a breach item first; only when that is null is
                // the social media alert used, and when both are null nothing happens. The elvis
                // is not taken after a launch because let returns Unit, which is non-null.
                SdkDVSecurityUserInfoType.Unknown -> {
                    // The intent carries no extras; the breach item is set on breachItemUtil
                    // before the launch.
                    item.breachItem?.let { breachItem ->
                        viewModel.breachItemUtil.setSettings(breachItem)
                        intentLauncher.launch(
                            Intent(
                                activity,
                                BreachNewsDetailsActivity::class.java
                            )
                        )
                    }
                        ?: item.socialMediaMonitoringAlert?.let {
                            viewModel.appNavigator
                                .navigate(
                                    Destination.SocialMediaThreatDetails(socialMediaAlert = it),
                                    matchMultipleAllowed = false,
                                )
                        }
                }
                SdkDVSecurityUserInfoType.EmailAddress,
                SdkDVSecurityUserInfoType.PhoneNumber -> {
                    Intent(
                        activity,
                        PersonalInformationActivity::class.java
                    ).apply {
                        // PersonalInformationActivity parses this name back with valueOf, so it is
                        // the exact constant name, for example "PhoneNumber".
                        putExtra(
                            "ROUTE",
                            userInfoType.name
                        )
                        // PersonalInformationActivity substitutes this id into the email or phone
                        // detail route.
                        putExtra(
                            "DOCUMENT_ID",
                            documentId
                        )
                        putExtra(
                            "IS_FROM_THREAT_FOUND_SCREEN",
                            true
                        )
                    }.also {
                        // Launching through intentLauncher sends the returned result to
                        // AlertResultHandler.
                        intentLauncher.launch(it)
                    }
                }

                SdkDVSecurityUserInfoType.PassportInfo,
                SdkDVSecurityUserInfoType.DriversLicense,
                SdkDVSecurityUserInfoType.MedicalInfo,
                SdkDVSecurityUserInfoType.NationalInfo -> {
                    // All four identity document types share one activity, which learns the
                    // specific type from ROUTE.
                    Intent(
                        activity,
                        IdDocumentsActivity::class.java
                    ).apply {
                        putExtra(
                            "ROUTE",
                            userInfoType.name
                        )
                        putExtra(
                            "DOCUMENT_ID",
                            documentId
                        )
                        putExtra(
                            "IS_FROM_THREAT_FOUND_SCREEN",
                            true
                        )
                    }.also {
                        intentLauncher.launch(it)
                    }
                }
                SdkDVSecurityUserInfoType.CreditCard,
                SdkDVSecurityUserInfoType.BankInfo -> {
                    // Credit card and bank info share one activity, told apart by ROUTE as above.
                    Intent(
                        activity,
                        FinancesActivity::class.java
                    ).apply {
                        putExtra(
                            "ROUTE",
                            userInfoType.name
                        )
                        putExtra(
                            "DOCUMENT_ID",
                            documentId
                        )
                        putExtra(
                            "IS_FROM_THREAT_FOUND_SCREEN",
                            true
                        )
                    }.also {
                        intentLauncher.launch(it)
                    }
                }
                SdkDVSecurityUserInfoType.Username,
                SdkDVSecurityUserInfoType.SocialMediaInfo,
                SdkDVSecurityUserInfoType.UsernameWithURL,
                SdkDVSecurityUserInfoType.EmailAddressWithURL -> {
                    // These types open the account detail destination in-app, with the id both as
                    // a plain argument and inside the screen URI; for documentId "42" the URI is
                    // "password_account_detail/42".
                    val args = Bundle().apply {
                        putString("document_id", documentId)
                        putString(
                            "account_screen_uri",
                            "password_account_detail/{DOCUMENT_ID}".replace(
                                "{DOCUMENT_ID}",
                                documentId,
                            )
                        )
                    }
                    // This path does not use intentLauncher, so no activity result comes back to
                    // AlertResultHandler.
                    viewModel.appNavigator.navigate(
                        Destination.AccountAddEditDetail(arguments = args),
                        matchMultipleAllowed = false,
                    )
                }
                else -> {}
            }
        }
    }
}
