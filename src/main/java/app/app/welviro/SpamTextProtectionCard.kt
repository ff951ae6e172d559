/*
 * Renders the spam text protection card of the texts dashboard as a Compose UI that holds no data
 * of its own: every value and action comes from the caller. Labels, colours and fonts are worked
 * out from the counts and the protection state. The card then shows either a setup or permissions
 * banner or an on/off switch. Unless the SMS shield is active, it also shows a link to the flagged
 * texts and a notification switch. Two local flags decide when the disable sheet and the
 * notification rationale dialog appear. Their confirm paths call back into the caller and send
 * analytics events.
 */
package app.welviro

import app.account.AppScreen
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

import com.att.mobilesecurity.R

import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorCardHeader as ActiveArmorCardHeader
import app.ui2.ClickableText
import app.ui2.Dimens
import app.ui2.SwitchButton
import app.ui2.cardHorizontalPadding

import resources.pluralStringRes
import resources.stringRes

import app.bottomsheet.DetectionState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpamTextProtectionCard(
    recentResultsCount: Int?,
    mostRecentScanScore: Int?,
    spamTextProtectionState: ProtectionStatus,
    spamTextProtectionEnabled: Boolean,
    isNotificationsEnabled: Boolean,
    isPlaceholder: Boolean,
    isNewUser: Boolean = false,
    hasDismissedOrVisitedTryItFirst: Boolean = true,
    isSmsShieldActive: Boolean,
    onRecommendedClick: () -> Unit,
    setUpNowClick: (ProtectionStatus) -> Unit,
    enableSpamTextProtectionFeature: (Boolean) -> Unit,
    navigateToSpamTextsWeldeDorScreen: (DetectionState) -> Unit,
    showSnackBar: () -> Unit,
    onNotificationsPermissionResult: (Int, Array<String>, IntArray) -> Unit,
    navigateToNotificationSettings: () -> Unit,
    enableNotificationSwitch: (Boolean) -> Unit,
    onSpamGloballyPositioned: (LayoutCoordinates) -> Unit,
    sendDrawerEvent: () -> Unit,
    sendNavigationClickEvent: (String, String, String) -> Unit,
) {
  // Only the SETUP_REQUIRED and PERMISSION_REQUIRED banner reads these three strings. Every other
  // state gets empty strings, which the switch row never shows.
  val (title, description, buttonText) =
      when (spamTextProtectionState) {
        ProtectionStatus.SETUP_REQUIRED ->
            Triple(
                stringRes(R.string.setup_required),
                stringRes(R.string.spam_text_protection_needs_to_be_set_up_to_receive_threat_alerts),
                stringRes(R.string.set_up_now))
        ProtectionStatus.PERMISSION_REQUIRED ->
            Triple(
                stringRes(R.string.permissions_required),
                stringRes(R.string.sms_and_contact_permissions_are_required_to_turn_on_spam_text_protection),
                stringRes(R.string.allow_permissions))
        else -> Triple("", "", "")
      }

  // With a nonzero count the label is the "new" plural; for example, 3 gives the new spam texts
  // plural with quantity 3. With a null or zero count, a non-null scan score gives the flagged
  // plural with quantity 0. When both are null the label is null and is shown as an empty string.
  val newTextsLabel =
      if (recentResultsCount.hasCount) {
        recentResultsCount?.let {
          pluralStringRes(R.plurals.new_spam_texts_with_count, it, it)
        }
      } else {
        mostRecentScanScore?.let {
          pluralStringRes(
              R.plurals.see_flagged_spam_texts, recentResultsCount ?: 0, recentResultsCount ?: 0)
        }
      }

  // A nonzero count uses the primary colour, which sets the new texts label apart from the plain
  // flagged label.
  val textViewSpamTextsStyle =
      if (recentResultsCount.hasCount) {
        MaterialTheme.colorScheme.primary
      } else {
        MaterialTheme.colorScheme.onSurface
      }

  // A nonzero count also uses a larger title style, matching the colour choice above.
  val fontStyle =
      if (recentResultsCount.hasCount) {
        MaterialTheme.typography.titleMedium
      } else {
        MaterialTheme.typography.bodyMedium
      }
  // The notify text and the recommended word are built into one string. The start and end offsets
  // mark only the appended recommended part, so only that word takes the tertiary colour.
  val clickableTextAnnotatedString = buildAnnotatedString {
    append(stringRes(R.string.notify_me_when_a_text_message_is_flagged_as_a_threat))
    // The length is read after the first append, so start is the offset where the recommended word
    // begins.
    val start = length
    append(stringRes(R.string.recommended))
    val end = length
    addStyle(SpanStyle(color = MaterialTheme.colorScheme.tertiary), start, end)
    a(start, end)
  }

  // These flags live only in this composition. The remember call keeps them across recompositions
  // but not across configuration changes, because this is not rememberSaveable.
  val bottomSheetState = remember { mutableStateOf(false) }
  val permissionRationaleDialogState = remember { mutableStateOf(false) }


  rememberModalBottomSheetState(skipPartiallyExpanded = true)
  // The disable sheet is shown only while the flag is true. Both of its buttons reset the flag,
  // which removes the sheet on the next recomposition.
  if (bottomSheetState.value) {
    sendDrawerEvent()
    DisableSheet(
        onDismiss = remember(bottomSheetState) { { bottomSheetState.value = false } },
        onConfirm =
        remember(
            bottomSheetState, enableNotificationSwitch, showSnackBar, sendNavigationClickEvent) {
          {
            // The sheet closes first. Then notifications are turned off, the snackbar confirms it,
            // and the analytics event records the "Yes, disable" choice.
            bottomSheetState.value = false
            enableNotificationSwitch(false)
            showSnackBar()
            sendNavigationClickEvent(
                AppScreen.DISABLE_SPAM_TEXT_ALERTS_DRAWER.value,
                "Yes, disable",
                "texts dashboard",
            )
          }
        },
        keepEnabled =
        remember(bottomSheetState, sendNavigationClickEvent) {
          {
            // Keeping alerts only closes the sheet and logs the choice, so the notification
            // setting stays as it was.
            bottomSheetState.value = false
            sendNavigationClickEvent(
                AppScreen.DISABLE_SPAM_TEXT_ALERTS_DRAWER.value,
                "Keep the alerts enabled",
                "texts dashboard",
            )
          }
        },
    )
  }

  // This dialog is used when the user turns notifications on while isPlaceholder is true. From it
  // the user can go to the system notification settings or dismiss it, which clears the flag.
  if (permissionRationaleDialogState.value) {
    EnableNotificationsDialog(
        onSettingsClicked = navigateToNotificationSettings,
        onDismissRequest = { permissionRationaleDialogState.value = false },
    )
  }

  // The launcher turns the permission result map into parallel arrays, in the same shape as the
  // platform permission result callback. For example, a granted POST_NOTIFICATIONS gives a
  // one-item permissions array and a grant array holding PERMISSION_GRANTED (0). A denial would
  // hold PERMISSION_DENIED (-1).
  val permissionLauncher =
      rememberLauncherForActivityResult(
          RequestMultiplePermissions()) { permissionsMap ->
        val permissions =
            permissionsMap.keys.toTypedArray()
        // Granted flags are reported in the PackageManager grant-result form.
        val grantResults =
            permissionsMap.values
                .map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
                .toIntArray()
        // The request code is always 0, because this launcher is the only source of results passed
        // to this callback.
        onNotificationsPermissionResult(0, permissions, grantResults)
      }

  // The card reports its layout coordinates on each layout pass, so the caller can find where the
  // card sits on screen.
  ActiveArmorBaseCard(Modifier.onGloballyPositioned(onSpamGloballyPositioned)) {
    ActiveArmorCardHeader(
        headerName = stringRes(R.string.spam_text_protection),
        actionViewLabel = "SpamTextFeatureCard",
        informationText = stringRes(R.string.alerts_you_of_suspicious_spam_text_messages),
    )

    Spacer(Modifier.height(Dimens.smallSpacing))
    // Either of the two blocking states replaces the on/off switch with a call-to-action banner.
    // All other states show the switch row.
    if (spamTextProtectionState == ProtectionStatus.SETUP_REQUIRED || spamTextProtectionState == ProtectionStatus.PERMISSION_REQUIRED) {
        Surface(
            modifier =
                Modifier.padding(horizontal = Dimens.horizontalPadding)
                    .padding(bottom = Dimens.horizontalPadding),
            shape = RoundedCornerShape(Dimens.cardCornerRadius),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
          Column(Modifier.padding(Dimens.contentPadding)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(description, style = MaterialTheme.typography.bodyMedium)
            // The current state is passed along, so one callback can tell setup apart from a
            // permission request.
            TextButton(onClick = { setUpNowClick(spamTextProtectionState) }) {
              Text(buttonText)
            }
          }
        }
    } else {
      Row(
          modifier =
              Modifier.fillMaxWidth()
                  .padding(horizontal = Dimens.horizontalPadding)
                  .background(
                      MaterialTheme.colorScheme.surfaceVariant,
                      RoundedCornerShape(Dimens.cardCornerRadius))
                  .padding(Dimens.contentPadding),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        // Merging descendants makes accessibility services read the icon and the title as one
        // element. The switch stays separately focusable.
        Row(
            modifier = Modifier.weight(1f).semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(
              painterResource(R.drawable.ic_sms_service),
              "{SpamTextFeatureCard}Icon",
              Modifier.testTag("{SpamTextFeatureCard}Icon"),
          )
          Text(
              stringRes(R.string.spam_text_protection),
              Modifier.fillMaxWidth()
                  .padding(start = Dimens.iconSpacing, end = Dimens.titleEndPadding)
                  .weight(1f)
                  .testTag("{SpamTextFeatureCard}Title"),
              style = MaterialTheme.typography.titleSmall,
          )
        }
        // The switch reflects the enabled flag from the caller and sends each toggle straight to
        // the caller, which must update spamTextProtectionEnabled for the switch to move.
        SwitchButton(
            isChecked = spamTextProtectionEnabled,
            actionLabel = "SpamTextFeatureSwitch",
            onCheckedClicked = { enableSpamTextProtectionFeature(it) },
        )
      }
    }

    // The threats link, the divider and the notification row are all hidden while the SMS shield
    // is active.
    if (!isSmsShieldActive) {
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Row(
            modifier =
                Modifier.fillMaxWidth().cardHorizontalPadding().clickable {
                  // Navigation to the spam texts screen happens before the analytics event is
                  // sent.
                  navigateToSpamTextsWeldeDorScreen(DetectionState.SPAM_TEXTS)
                  sendNavigationClickEvent(
                      AppScreen.SPAM_TEXTS_THREATS.value,
                      "Spam texts threats",
                      "texts dashboard",
                  )
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          Column {
            Text(
                stringRes(R.string.spam_texts_threats),
                Modifier.testTag("{SpamTextFeatureCard}SpamTextsThreat"),
                style = MaterialTheme.typography.labelLarge,
            )
            Text(
                newTextsLabel ?: "",
                Modifier.testTag("{SpamTextFeatureCard}NewOrFlaggedSpamTexts"),
                color = textViewSpamTextsStyle,
                style = fontStyle,
            )
          }
          Icon(
              painterResource(R.drawable.ic_arrow_right_small),
              null,
              Modifier.testTag("{SpamTextFeatureCard}DetailIcon"),
          )
        }

        Spacer(Modifier.height(Dimens.sectionSpacing))
        HorizontalDivider(Modifier.fillMaxWidth().cardHorizontalPadding())
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Row(Modifier.fillMaxWidth().cardHorizontalPadding()) {
          val recommendedLabel = stringRes(R.string.recommended)
          // The whole text is clickable through the modifier and calls onRecommendedClick. The
          // text's own onClick calls it again only when the tapped offset carries a string
          // annotation.
          ClickableText(
              text = clickableTextAnnotatedString,
              modifier =
                  Modifier.weight(1f).clickable(onClickLabel = recommendedLabel) {
                    onRecommendedClick()
                  },
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodyMedium,
              onClick = { offset ->
                if (clickableTextAnnotatedString.getStringAnnotations(offset, offset).isNotEmpty()) {
                  onRecommendedClick()
                }
              },
          )
          Spacer(Modifier.width(Dimens.smallSpacing))
          // The switch stays disabled until hasDismissedOrVisitedTryItFirst is true. Turning it
          // off always opens the confirm sheet. Turning it on is checked in this order:
          // placeholder first, then new user, then a direct enable.
          SwitchButton(
              isChecked = isNotificationsEnabled,
              isEnabled = hasDismissedOrVisitedTryItFirst,
              actionLabel = "NotifyThreatSwitch",
              onCheckedClicked = { isChecked ->
                if (!isChecked) {
                  // Disabling is not applied here. It waits for the sheet's confirm action.
                  bottomSheetState.value = true
                } else if (isPlaceholder) {
                  permissionRationaleDialogState.value = true
                } else if (isNewUser) {
                  // New users get the runtime permission request. The result reaches the caller
                  // through the launcher above, not through enableNotificationSwitch.
                  permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                  enableNotificationSwitch(true)
                }
              },
          )
        }
        Spacer(Modifier.height(Dimens.contentPadding))
    }
  }
}

/**
 * A count counts as present only when it is non-null and not zero. For example, null and 0 give
 * false, and 2 gives true.
 */
val Int?.hasCount
  get() = this != null && this != 0
