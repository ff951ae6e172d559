/*
 * Composable for adding or editing a phone number, chosen by whether the state holds a non-empty
 * documentId. It collects the view model's uiState and turns a one-shot error flag into a bottom
 * sheet whose visibility is kept in local state. It passes sharedEvents to the navigate callback.
 * It draws a top bar with a back button over a scrollable column that holds the title and a card
 * with the phone form. A no-network dialog is drawn alongside whenever the state asks for it.
 */
package app.addphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.AppScreen
import app.alerts.CollectInLaunchedEffectWithLifecycle
import app.alerts.showNoNetworkDialog
import app.ui2.MivaLorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenteredTopBar
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.UpIconButton
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPhoneScreen(
    modifier: Modifier = Modifier,
    viewModel: AddPhoneViewModel,

    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    navigate: (AddPhoneEvent) -> Unit,
) {
    // Keyed on Unit, so the screen view is logged once when the composable enters composition, not
    // on every recomposition. It reads uiState.value directly, so a documentId that arrives later
    // does not change the logged name.
    LaunchedEffect(key1 = Unit) {
        // A null or empty documentId logs ADD_PHONE, while any non-empty one, such as "abc", logs
        // EDIT_PHONE.
        val analyticsName =
            if (viewModel.uiState.value.documentId?.isNotEmpty() == true) AppScreen.EDIT_PHONE
                .value else AppScreen.ADD_PHONE.value
        viewModel.idAndPasswordAnalytics.logScreenView(screenName = analyticsName, screenClass = null)
    }
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // show the error bottom sheet
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Visibility lives in local state so it outlasts the reset of isShowErrorDialog below. Only
    // the sheet's callbacks set it back to false.
    val showBottomSheet = remember { mutableStateOf(false) }

    uiState.also { state ->
        // show bottom sheet and change the state to false so that it doesn't execute again and again
        if (state.isShowErrorDialog) {
            // This write runs during composition. Clearing the flag makes the next recomposition
            // skip this branch, so each error opens the sheet once instead of on every
            // recomposition.
            viewModel.mutableUiState.update {
                it.copy(isShowErrorDialog = false)
            }
            showBottomSheet.value = true
        }
        if (showBottomSheet.value) {
            // Title and description are read from the current uiState. The copy above keeps them,
            // so they stay visible after the flag is cleared.
            ErrorBottomSheet(
                tag = "AddPhoneScreen",
                errorBottomSheetTitle = uiState.errorBottomSheetTitle,
                errorBottomSheetDesc = uiState.errorBottomSheetDesc,
                sheetState = sheetState,
                onFocusChange = { showBottomSheet.value = it },
                onDismissRequest = { showBottomSheet.value = false },
            )
        }
        // Each event emitted on sharedEvents, such as NavigateBack or NavigateBackOnResult, goes
        // straight to the caller's navigate callback.
        viewModel.sharedEvents.CollectInLaunchedEffectWithLifecycle(){
            navigate(it)
        }

        AppBarWithOptionalSpacer(
            modifier = modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RectangleShape
                ),
            topBar = {
                CenteredTopBar(
                    navigationIcon = {
                        UpIconButton(onClick = { navigate(AddPhoneEvent.NavigateBack) })
                    },
                )
            },
            content = { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Resolved once here and handed to the card content as the phone field's
                    // caption.
                    val phoneCaption = stringResource(R.string.phone_number)

                    // Screen Title
                    Text(
                        text = if (uiState.documentId?.isNotEmpty() == true) stringResource(R.string.edit_phone)
                        else stringResource(R.string.add_phone),
                        modifier = Modifier
                            .padding(horizontal = Dimens.Dp16)
                            .testTag("AddPhoneScreen"),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.h().copy(
                            fontWeight = FontWeight.j
                        )
                    )

                    // Content Card
                    MivaLorCard(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = Dimens.Dp16),
                        content = {
                            MivaLorBaseCardContent(
                                phoneNumberState = uiState,
                                viewModel = viewModel,
                                phoneCaption = phoneCaption,
                                softwareKeyboardController = softwareKeyboardController
                            )
                        }
                    )
                }
            }
        )
    }
    // Drawn outside the also block whenever the flag is set. The screen never resets the flag
    // itself; the dialog only receives the caller's callbacks.
    if (uiState.showNoNetworkAlert) {
        showNoNetworkDialog(
            "AddPhoneScreenNoNetworkDialog",
            onOpenSettingClick,
            onDismissNoNetworkDialog
        )

    }
}
