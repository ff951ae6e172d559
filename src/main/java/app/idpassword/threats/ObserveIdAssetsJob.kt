/*
 * Turns the breach records and monitored account profiles into rows for three sections of the view
 * model's sectionItems map: passwords, financial accounts and personal data. Each time either
 * source flow emits, a new BreachItemsBuilder deletes those three sections, turns each breach
 * record into a BreachDetails keyed into a local HashMap, and then adds them to their sections by
 * type through addItemToSection. It finishes by refreshing the summary on the main dispatcher. The
 * combined flow yields Unit, so NoOpCollector only keeps the flow running and all the work happens
 * as side effects of build.
 */
package app.idpassword.threats

import alerts.hostLabel
import breachmatching.collectAccountsByGuid
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.BankInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.CreditCard
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.DriversLicense
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.EmailAddress
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.EmailAddressWithURL
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.MedicalInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.NationalInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.PassportInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.PhoneNumber
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.SocialMediaInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.Username
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType.UsernameWithURL
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * Combines the breach records with the monitored assets and rebuilds the
 * password, financial account and personal data sections of
 * [IdPasswordThreatsScreenViewModel.sectionItems] on every emission.
 */
internal class ObserveIdAssetsJob(private val viewModel: IdPasswordThreatsScreenViewModel) {

  suspend operator fun invoke() {
    // The combine lambda runs again on every new value from either flow, paired with the latest
    // value of the other, so the three sections are rebuilt on each change. The suspend call does
    // not return while both flows stay active.
    viewModel.breachManager.clearAll()
      .combine(viewModel.monitoringGuids) { breachItems, profiles ->
        BreachItemsBuilder(viewModel).build(breachItems, profiles)
      }
      .collect(NoOpCollector)
  }

  /**
   * Holds no state of its own, and a fresh instance is made for each emission, so nothing carries
   * over between rebuilds except what is kept in viewModel.
   */
  private class BreachItemsBuilder(
    private val viewModel: IdPasswordThreatsScreenViewModel,
  ) {
    suspend fun build(
      breachItems: List<SdkDVSecurityUserBreachInformation>,
      profiles: List<SdkDVSecurityWebAccountAndPasswordProfile>,
    ) {
      // These sections are rebuilt from scratch below.
      viewModel.sectionItems.remove(viewModel.passwordSectionTitle)
      // All three sections are removed before any rows are added back, so a type whose breaches
      // have all gone leaves no stale rows behind.
      viewModel.sectionItems.remove(viewModel.financialAccountSectionTitle)
      viewModel.sectionItems.remove(viewModel.personalDataSectionTitle)

      // Collects every entry made in the loop below, to be sorted into sections afterwards;
      // HashMap iteration order is unspecified, so rows of the same type may appear in any order.
      val itemsToShow = hashMapOf<String, IdPasswordThreatsScreenViewModel.BreachDetails>()

      val breachInfos = breachItems.collectAccountsByGuid(
        profilesWithLeaksAndLeakScore = profiles,
      )
      // Loaded once per rebuild and passed to every findAssetId call below, rather than reloaded
      // per record.
      val assetIds = viewModel.breachRepository.loadAssetIds()

      breachInfos.forEach {
        when (it.userInfoType) {
          BankInfo -> {
            // Bank, card and national records take their id straight from externalId, falling back
            // to an empty string when it is null.
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = it.externalId ?: "",
                title = viewModel.resources.getString(R.string.bank_accounts),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_bank_account,
                userInfoType = BankInfo,
              ),
            )
          }

          CreditCard -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = it.externalId ?: "",
                title = viewModel.resources.getString(R.string.credit_card),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_credit_card,
                userInfoType = CreditCard,
              ),
            )
          }

          NationalInfo -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = it.externalId ?: "",
                title = viewModel.resources.getString(R.string.social_security_number),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_ssn,
                userInfoType = NationalInfo,
              ),
            )
          }

          MedicalInfo -> {
            // From this branch on, the id comes from findAssetId with the preloaded asset ids
            // instead of externalId, with an empty string when that returns null.
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = viewModel.breachRepository.findAssetId(assetIds, it) ?: "",
                title = viewModel.resources.getString(R.string.health_insurance),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_health_insurance,
                userInfoType = MedicalInfo,
              ),
            )
          }

          DriversLicense -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = viewModel.breachRepository.findAssetId(assetIds, it) ?: "",
                title = viewModel.resources.getString(R.string.driver_license),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_driver_license,
                userInfoType = DriversLicense,
              ),
            )
          }

          EmailAddress -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = viewModel.breachRepository.findAssetId(assetIds, it) ?: "",
                title = viewModel.resources.getString(R.string.email),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_email,
                userInfoType = EmailAddress,
              ),
            )
          }

          PhoneNumber -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = viewModel.breachRepository.findAssetId(assetIds, it) ?: "",
                title = viewModel.resources.getString(R.string.phone_number),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_phone,
                userInfoType = PhoneNumber,
              ),
            )
          }

          PassportInfo -> {
            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = viewModel.breachRepository.findAssetId(assetIds, it) ?: "",
                title = viewModel.resources.getString(R.string.passport),
                detail = it.value ?: "",
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_passport,
                userInfoType = PassportInfo,
              ),
            )
          }

          // All four account-like types share one branch, and the resulting entry is always tagged
          // Username, whichever of the four types the record had.
          Username,
          SocialMediaInfo,
          EmailAddressWithURL,
          UsernameWithURL,
          -> {
            // Looks up the profile whose mId equals the record's externalId; with no match, the
            // url, label and username below all default to empty strings.
            val breachItem = viewModel.webAccountProfiles
              .firstOrNull { profile -> profile.mId == it.externalId }
            val passwordLongDesc = breachItem?.mUrl ?: ""
            val passwordTitle = breachItem?.mLabel ?: ""
            var passwordDetail = breachItem?.mUsername ?: ""

            // With a label "Mail" and username "a@b", the detail becomes the
            // password_manage_item_title string formatted with ("Mail", "a@b"). With a blank
            // label, the detail stays the bare username.
            if (passwordTitle.isNotBlank()) {
              passwordDetail = viewModel.resources
                .getFormattedString(
                  R.string.password_manage_item_title,
                  passwordTitle,
                  passwordDetail,
                )
            }

            itemsToShow.addBreachDetail(
              IdPasswordThreatsScreenViewModel.BreachDetails(
                id = it.externalId ?: "",
                title = passwordLongDesc.hostLabel,
                detail = passwordDetail,
                breachInfoGuid = it.guid,
                icon = R.drawable.ic_alert_account,
                userInfoType = Username,
              ),
            )
          }

          else -> Unit
        }
      }

      // Every password entry made above carries Username, so this filter selects exactly those
      // entries.
      itemsToShow
        .filter {
          it.value.userInfoType == Username ||
            it.value.userInfoType == SocialMediaInfo ||
            it.value.userInfoType == UsernameWithURL ||
            it.value.userInfoType == EmailAddressWithURL
        }
        .values
        .forEach {
          viewModel
            .addItemToSection(
              breachDetails = it,
              sectionName = viewModel.passwordSectionTitle,
              category = ItemCategory.PASSWORDS,
            )
        }

      // Rows are added in the order of financialAccountInfoTypes, one type at a time; a type
      // missing from that list gets no financial row even if the loop created an entry for it.
      viewModel.financialAccountInfoTypes.forEach { userInfoType ->
        itemsToShow
          .filter {
            it.value.userInfoType == userInfoType
          }
          .values
          .forEach {
            viewModel
              .addItemToSection(
                breachDetails = it,
                sectionName = viewModel.financialAccountSectionTitle,
                category = ItemCategory.FINANCIAL_ACCOUNTS,
              )
          }
      }

      // Personal data rows follow the order of personalInfoTypes in the same way.
      viewModel.personalInfoTypes.forEach { userInfoType ->
        itemsToShow
          .filter {
            it.value.userInfoType == userInfoType
          }
          .values
          .forEach {
            viewModel
              .addItemToSection(
                breachDetails = it,
                sectionName = viewModel.personalDataSectionTitle,
                category = ItemCategory.PERSONAL_DATA,
              )
          }
      }

      // Only the summary update is switched to mainDispatcher; the section edits above run in the
      // collecting coroutine's context.
      withContext(viewModel.mainDispatcher) {
        viewModel.updateSummary(viewModel.sectionItems)
      }
    }
  }

  /**
   * Discards each Unit value, since build has already applied its changes by the time one is
   * emitted.
   */
  private object NoOpCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = Unit
  }
}
