/*
 * Shows the account picker used during autofill: the screen composable reads the view model's
 * search state and hands it, with callbacks, to a content composable that draws the title, the
 * search field and the results. Typing or clearing the search only rewrites the search query in
 * the view model's mutable search state. Tapping an account looks it up in the view model's full
 * account list on the IO dispatcher and passes it to an autofill dataset builder. Analytics are
 * sent once per composition when metadata loads, and again on search focus and on each account
 * tap.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope

import com.att.mobilesecurity.R

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import evrato.adapter.webaccount.AccountListItem
import app.ui2.AppScaffold
import app.ui2.Dimens
import app.ui2.LocalExtendedColors as LocalAppColors
import app.ui2.SearchTextField
import app.ui2.withHorizontalPadding as screenHorizontalPadding
import app.account.UiElementType
import tracking.UserAction

/**
 * AutoFillPasswordAccountScreen is a composable function that displays the UI
 * for selecting an account for autofill functionality.
 *
 * @param viewModel The ViewModel that manages the state and business logic for the autofill screen.
 */
@Composable
fun AutoFillPasswordAccountScreen(
    viewModel: AutoFillViewModel,
) {
    // The screen must be hosted in an AppCompatActivity, or this cast throws; that activity's
    // intent supplies the application id and is also handed to the dataset builder.
    val context = LocalContext.current as AppCompatActivity
    val autofillPasswordAccountUiState by viewModel.searchState.collectAsStateWithLifecycle()
    // A missing extra becomes an empty string, which is not one of the listed browser packages, so
    // the autofill location reports native.
    val applicationId = context.intent.getStringExtra("applicationId").orEmpty()
    // Plain remember keeps the flag across recompositions only, so the page view can be sent again
    // after the composable leaves composition or the activity is recreated.
    val hasTrackedPageView = remember { mutableStateOf(false) }

    // The effect restarts whenever the loaded flag changes; the guard below stops a
    // true-false-true sequence from sending the page view twice.
    LaunchedEffect(autofillPasswordAccountUiState.isMetaDataLoaded) {
        if (autofillPasswordAccountUiState.isMetaDataLoaded && !hasTrackedPageView.value) {
            // Passing fromAccountMatch as true selects the suggested-accounts screen name and
            // attaches search counts without the query length.
            viewModel.trackAutofillAttempt(fromAccountMatch = true, applicationID = applicationId)
            hasTrackedPageView.value = true
        }
    }
    AutoFillPasswordAccountContent(state = autofillPasswordAccountUiState,
        onSearchQueryChange = { query ->
            viewModel.viewModelScope.launch {
                // Only searchQuery changes here; update applies the copy atomically against
                // concurrent writers of the same flow.
                viewModel.mutableSearchState.update { it.copy(searchQuery = query) }
            }
        },
        onSearchClearClick = {
            viewModel.viewModelScope.launch {
                // An empty query also hides the no-results message, because that message requires
                // a non-empty query.
                viewModel.mutableSearchState.update { it.copy(searchQuery = "") }
            }
        },
        onItemClick = { account ->
            val autofillDatasetBuilder = AutofillDatasetBuilder(context, viewModel, applicationId)
            val documentId = account.accountId
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                // The lookup uses the full account list, not the shown results; if no id matches,
                // the coroutine returns before assigning, so selectedAccount keeps its earlier
                // value and no dataset is built.
                viewModel.selectedAccount = viewModel.allAccounts.firstOrNull { it.accountId == documentId }
                    ?: return@launch
                // The build runs on the IO dispatcher, while the tracking call below runs at once
                // on the calling thread, whether or not a match is found.
                autofillDatasetBuilder.build(viewModel.selectedAccount)
            }
            viewModel.trackSearchInteraction(
                UserAction.SELECT_ACCOUNT_FOR_AUTOFILL.value,
                UiElementType.SEARCH_BAR.type,
            )
        },
        onSearchFocus = {
            viewModel.trackSearchInteraction(
                UserAction.OPEN_SEARCH.value,
                UiElementType.SEARCH_BAR.type,
            )
        })
}

/**
 * Shows the title, the account search field and either the matching accounts
 * or a message when the search has no results.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AutoFillPasswordAccountContent(
    state: AutoFillPasswordAccountUIState,
    onSearchQueryChange: (String) -> Unit,
    onSearchClearClick: () -> Unit,
    onItemClick: (AccountListItem) -> Unit,
    modifier: Modifier = Modifier,
    onSearchFocus: () -> Unit = {},
) {
    // This composable holds no state of its own; every change goes out through the callbacks, so
    // previews and tests can drive it with a plain state value.
    AppScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding),
        ) {
            Spacer(Modifier.height(Dimens.titleSpacing))
            Text(
                text = stringResource(R.string.auto_fill_password_title),
                modifier = Modifier
                    .testTag("AutoFillPasswordAccountScreenTitle")
                    .screenHorizontalPadding(),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(Dimens.titleSpacing))
            val searchHint = stringResource(R.string.password_manage_search_hint)
            SearchTextField(
                state.searchQuery,
                onSearchQueryChange,
                onSearchClearClick,
                "AutoFillPasswordAccountScreenSearch",
                searchHint,
                Modifier
                    .fillMaxWidth()
                    .screenHorizontalPadding()
                    .onFocusChanged(
                        remember(onSearchFocus) {
                            { focusState: FocusState ->
                                if (focusState.isFocused) {
                                    // Fires only when focus is gained, not when it is lost; the
                                    // remembered handler is rebuilt only when a different
                                    // onSearchFocus is passed.
                                    onSearchFocus()
                                }
                            }
                        }
                    ),
                placeholder = { Text(searchHint) },
            )
            Spacer(Modifier.height(Dimens.searchSpacing))
            // For example, query "ab" with no results shows a message, while an empty query with
            // no accounts falls through to an empty list.
            if (state.searchQuery.isNotEmpty() && state.searchAccountList.isEmpty()) {
                // With showDescription set, the descriptive text replaces the no-results text.
                val messageRes = if (state.showDescription) {
                    R.string.auto_fill_password_desc
                } else {
                    R.string.auto_fill_password_no_results
                }
                Spacer(Modifier.height(Dimens.emptyTextSpacing))
                Text(
                    text = stringResource(messageRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .screenHorizontalPadding()
                        .testTag("AutoFillPasswordAccountScreenSearchAccountEmptyText"),
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Each row's click passes that row's own AccountListItem to onItemClick.
                    items(state.searchAccountList) { account ->
                        AccountListRow(account = account, onClick = { onItemClick(account) })
                    }
                }
            }
        }
    }
}
