/*
 * Shows the edit-profile screen and reports a screen view once, passing the isProfileImageSet
 * string to sendScreenViewEvent. A scaffold with a back button in the top bar wraps a vertically
 * scrolling column. The column holds a bold title and a card containing EditAccountDetailsContent.
 * The screen keeps no state of its own: values come in through uiState, and text edits, save taps
 * and back taps go out through the callbacks.
 */
package accountdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.att.mobilesecurity.R

import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens.Dp24
import app.ui2.Dimens.Dp32
import app.ui2.UpIconButton

@Composable
fun EditAccountDetailScreen(
    uiState: EditAccountDetailScreenUiState,
    onTextChangeEvent: (NavigationTarget) -> Unit,
    onSaveClick: () -> Unit,
    onNavigateBack: () -> Unit,
    sendScreenViewEvent: (String) -> Unit,
    isProfileImageSet: String
) {
    // Keyed on Unit, this runs once when the screen enters composition and not on recomposition. A
    // later change to isProfileImageSet is therefore not sent again unless the screen leaves and
    // re-enters composition.
    LaunchedEffect(Unit) {
        sendScreenViewEvent(isProfileImageSet)
    }

    // The scaffold passes innerPadding to its content so the column starts below the top bar.
    ActiveArmorScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = {
                    UpIconButton(onClick = onNavigateBack)
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.edit_profile),
                modifier = Modifier.padding(Dp24),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            // EditAccountDetailsContent is a ColumnScope extension, so it can only be called here
            // because the card's content lambda provides a ColumnScope receiver.
            ActiveArmorBaseCard(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(Dp32)
            ) {
                EditAccountDetailsContent(
                    uiState = uiState,
                    onTextChange = onTextChangeEvent,
                    onSaveClick = onSaveClick
                )
            }

        }
    }
}
