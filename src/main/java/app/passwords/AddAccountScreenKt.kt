/*
 * Draws the add/edit password account screen as a stateless form. The screen reads everything from
 * the passed state and reports each edit, save, generate or close action through its callbacks. A
 * collapsing top bar shows the title and a close button, and a bottom bar holds the save content.
 * Between them is a scrollable column of three cards: the account name, then website, username and
 * password, then the note.
 */
package app.passwords

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.CollapsingTopAppBar
import app.ui2.MivaLorCard as ContentCard
import app.ui2.Dimens
import app.ui2.AppTopBar as ScreenTopAppBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddAccountScreen(
    state: AddEditPasswordAccountState,
    onUpClick: () -> Unit,
    onSaveClick: () -> Unit,
    onAccountNameChange: (String) -> Unit,
    onWebsiteChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onGeneratePasswordClick: () -> Unit,
    onNoteChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDismissDrawer: () -> Unit = NoOpActionCallback,
) {
    // The same scrollBehavior is given to the top bar and to CollapsingTopAppBar so that scrolling
    // the column collapses the bar. With exitUntilCollapsed, the bar reopens only when the content
    // is scrolled back to the top. The remembered bar state keeps the collapse offset across
    // recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    CollapsingTopAppBar(
        modifier = modifier,
        topBar = {
            ScreenTopAppBar(
                title = {
                    AddAccountTitle(state)
                },
                navigationIcon = {
                    CrossIconButton(onUpClick)
                },
                scrollBehavior = scrollBehavior,
            )
        },
        bottomBar = {
            Surface(modifier = Modifier.fillMaxWidth()) {
                // The save content sits in a full-width Surface so the bottom bar gets its own
                // background behind the button area.
                AddAccountSaveContent(state, onSaveClick)
            }
        },
        scrollBehavior = scrollBehavior,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Padding comes before verticalScroll, so the bar insets stay fixed and only the area
            // inside them scrolls. This spacer adds the top gap above the first card.
            Spacer(modifier = Modifier.height(Dimens.topSpacing))
            ContentCard(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding)) {
                AddAccountNameContent(state, onAccountNameChange)
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            ContentCard(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding)) {
                AddAccountFormContent(
                    state,
                    onWebsiteChange,
                    onUsernameChange,
                    onPasswordChange,
                    onDismissDrawer,
                    onGeneratePasswordClick,
                )
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            ContentCard(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding)) {
                AddAccountNoteContent(state, onNoteChange)
            }
            // A trailing gap keeps the note card from sitting flush against the bottom bar when
            // scrolled to the end.
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
    }
}
