/*
 * Renders the account details screen from the view model's state flow and forwards its navigation
 * events to the navigate callback. A system photo picker sends each chosen image through the photo
 * repository, and the result goes back to the view model. On entry the screen reports one
 * page-load event, then lays out a back arrow, a title and a DetailsCard whose rows come from
 * DetailPageCategory. AccountDetailsLabel and AccountDetailsValue draw single tagged text lines
 * for those rows.
 */
package accountdetails

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.LifecycleEventEffect
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import common.addTo
import app.ui2.AppBarWithOptionalSpacer
import designsystem.DetailsCard
import app.ui2.Dimens
import theme.getPrimaryColor

@Suppress("ReusedModifierInstance")
@Composable
fun AccountDetailsScreen(
    viewModel: ProfileViewModel2,
    navigate: (EditAccountDetailsDestination) -> Unit,
) {
    // Each new state from stateFlow recomposes the screen, so every read of uiState below always
    // reflects the latest profile data.
    val uiState by viewModel.stateFlow.collectAsState()
    // Events are collected in a lifecycle-aware effect and passed unchanged to navigate, so the
    // view model decides where to go without holding a reference to navigation.
    viewModel.navigationEvents.CollectInLaunchedEffectWithLifecycle { navigate(it) }
    // The picker is remembered across recompositions; its callback gets a null Uri when nothing is
    // picked, and that case is ignored.
    val photoLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let {
                val setImageCall =
                    viewModel.photoRepository.savePhoto(
                        uri,
                    )
                // Both the save work and its result run on the view model's scheduler. A success
                // value goes to onProfilePhotoUpdated, while every error, whatever its cause, is
                // reported as ProfileError.UnknownError.
                setImageCall
                    .subscribeOn(viewModel.scheduler)
                    .observeOn(viewModel.scheduler)
                    .subscribe(
                        { viewModel.onProfilePhotoUpdated(it) },
                        {
                            viewModel.handleProfilePhotoResult(ProfileError.UnknownError)
                        },
                    )
                    .addTo(viewModel.disposables)
            }
        }

    // Keying on Unit makes the page-load event fire once when this composable enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.analytics.trackPageLoad(AppScreen.ACCOUNT_PROFILE.value, viewModel.buildAnalyticsProperties())
    }

    val profileImage = uiState.profileImage
    val photoBitmap = remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(profileImage) {
        if (photoBitmap.value != null && !photoBitmap.value!!.sameAs(profileImage?.image)) {
            viewModel.trackInteraction(
                uiElementType = UiElementType.PROFILE_PHOTO.type,
                action = UserAction2.UPDATE_PROFILE_PHOTO.value,
                isImageAdded = uiState.profileImage?.image != null,
            )
            photoBitmap.value = profileImage?.image
        }
    }

    AppBarWithOptionalSpacer {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.getPrimaryColor())
                    .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                    .padding(horizontal = Dimens.horizontalPadding)
                    .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(Dimens.topSpacing))
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = stringResource(id = R.string.close_page),
                modifier =
                    Modifier
                        .padding(
                            start = Dimens.backIconStartPadding,
                            top = Dimens.backIconPadding,
                            end = Dimens.backIconPadding,
                            bottom = Dimens.backIconPadding,
                        )
                        .testTag("AccountDetailsScreenCloseScreenImage")
                        .clickable(
                            onClick = { navigate.let { it(ArrowBackDestination) } },
                        ),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(
                text = stringResource(id = R.string.profile_account_details),
                modifier = Modifier
                    .padding(start = Dimens.titleStartPadding)
                    .testTag("AccountDetailsScreenTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.j,
            )
            Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

            // The picker launcher, state, view model and navigate callback are handed down so the
            // rows inside the card can open the picker and trigger navigation.
            DetailsCard {
                DetailPageCategory(
                    photoLauncher,
                    uiState,
                    viewModel,
                    navigate,
                )
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
        LifecycleEventEffect { accountdetails.LifecycleResumeObserver() }
    }
}

@Composable
fun AccountDetailsLabel(
    text: String,
    testTag: String,
) {
    Text(
        text = text,
        modifier = Modifier.testTag(testTag),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
fun AccountDetailsValue(
    @StringRes id: Int,
    testTag: String,
    boldEmail: Boolean,
) {
    val style = if (boldEmail) {
        // A true boldEmail picks bodySmall; any other value keeps bodyLarge.
        MaterialTheme.typography.bodySmall
    } else {
        MaterialTheme.typography.bodyLarge
    }
    // The text is read from a string resource id, so this row shows only fixed resource text and
    // never a runtime value.
    Text(
        text = stringResource(id = id),
        modifier = Modifier.testTag(testTag),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = style,
    )
}
