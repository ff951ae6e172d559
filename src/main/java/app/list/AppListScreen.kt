/*
 * Draws the list of apps tied to one permission, and the row used for each app. The screen
 * collects the view model's UI state once and reads it in several places: the permission name
 * feeds the bar title, the screen name and the description, and allAppsList feeds one AppListItem
 * per entry. A row click goes back to the view model's onItemClick with that entry, the back arrow
 * calls onBackButtonClick, and a screen view event is sent once when the screen enters
 * composition.
 */
package app.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.privacy.advisor.AppPackageInfo
import com.att.mobilesecurity.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import kotlinx.coroutines.yield
import app.util.ResourceProvider

/**
 * One tappable row made of the app icon, a column with label and version that takes the leftover
 * width through its weight, and a trailing arrow. Icon and label come from the package manager. If
 * applicationInfo is null, the icon painter gets no drawable and the label reads "null", because
 * toString is applied to the null result. A null versionName shows an empty string.
 */
@Composable
fun AppListItem(
    item: AppPackageInfo,
    onItemClick: (AppPackageInfo) -> Unit
) {
    // Needed only for its packageManager, which loads the icon and the label.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(start = Dimens.Dp23, end = Dimens.Dp23)
            .fillMaxWidth()
            .clickable {
                // The whole padded row is the click target, and it hands back the same item it was
                // drawn from.
                onItemClick(item)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Application Icon
        Image(
            painter = rememberDrawablePainter(
                drawable = item.packageInfo.applicationInfo?.loadIcon(
                    context.packageManager
                )
            ),
            contentDescription = stringResource(id = R.string.app_icon),
            modifier = Modifier
                .size(Dimens.Dp32)
                .clip(RoundedCornerShape(Dimens.Dp10))
                .testTag("AppListScreenAppIcon"),
            contentScale = ContentScale.Crop
        )

        // Column to hold App Title and App Version
        Column(
            modifier = Modifier
                .padding(start = Dimens.Dp16, end = Dimens.Dp12)
                .weight(1f),
        ) {
            // App Title
            Text(
                text = item.packageInfo.applicationInfo?.loadLabel(
                    context.packageManager
                ).toString(),
                modifier = Modifier
                    .testTag("AppListScreenAppTitle")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )

            // App Version
            Text(
                text = item.packageInfo.versionName ?: "",
                modifier = Modifier
                    .testTag("AppListScreenVersion")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Forward Arrow Icon
        Image(
            painter = painterResource(id = R.drawable.active_armor_arrow_next),
            contentDescription = stringResource(id = R.string.forward_arrow_icon),
            modifier = Modifier
                .testTag("AppListScreenForwardArrow"),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Hosts the list inside a scaffold whose top bar collapses on scroll. The caller supplies the
 * analytics sender, the back action and the resource provider that formats the description.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppListScreen(
    appListViewModel: AppListViewModel,
    sendScreenViewEvent: (String) -> Unit,
    onBackButtonClick: () -> Unit,
    resourceManager: ResourceProvider
) {
    // Collection runs only while the lifecycle is at least started, and every read of state.value
    // below recomposes when the list or the name changes.
    val state = appListViewModel.uiState.collectAsStateWithLifecycle()
    // One collapsing behaviour is given to both the top bar and the scaffold, so the bar collapses
    // with the content's scroll.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // A null permissionName is interpolated as the text "null". Otherwise the name is lowercased,
    // so Camera gives "privacy advisor - apps with camera access list".
    val screenName = "privacy advisor - apps with ${
        state.value.permissionName?.toString()?.lowercase()
    } access list"

    // Keyed on Unit, the effect starts once per entry into composition. The event is therefore
    // sent once, with the name computed in that first composition, even if the state changes
    // later.
    LaunchedEffect(Unit) {
        // Suspends once so that other work queued on the same dispatcher runs before the event is
        // sent.
        yield()
        sendScreenViewEvent(screenName)
    }

    // The content column applies the scaffold padding and adds horizontal screen padding. It
    // scrolls as a plain Column, so all rows are composed at once rather than lazily.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface, shape = RectangleShape),
        topBar = {
            AppTopBar(
                modifier = Modifier,
                title = { AccessSummaryText(summaryState = state) },
                navigationIcon = {
                    IconButton(onClick = onBackButtonClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        nestedScrollConnection = scrollBehavior.nestedScrollConnection,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(
                        start = Dimens.ScreenPadding,
                        top = paddingValues.calculateTopPadding(),
                        end = Dimens.ScreenPadding,
                        bottom = paddingValues.calculateBottomPadding()
                    )
                    .verticalScroll(rememberScrollState())
            ) {
                // Description
                Text(
                    text = resourceManager.getFormattedString(
                        R.string.privacy_advisor_app_list_description,
                        state.value.permissionName
                    ),
                    modifier = Modifier
                        .testTag("AppListScreenDescription")
                        .align(Alignment.Start),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )

                // App list
                if (state.value.allAppsList.isNotEmpty()) {
                    // The card appears only for a non-empty list. Clip comes before background, so
                    // the fill is cut to the rounded corners.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.CardVerticalPadding, bottom = Dimens.CardVerticalPadding)
                            .clip(RoundedCornerShape(Dimens.Dp10))
                            .background(
                                color = MaterialTheme.colorScheme.surfaceVariant,
                                shape = RectangleShape
                            )
                    ) {
                        // Leading gap above the first row; the loop adds another gap after each
                        // row.
                        Spacer(modifier = Modifier.height(Dimens.ListItemSpacing))
                        // Rows follow the list's order, and every click is routed to the view
                        // model's onItemClick.
                        state.value.allAppsList.forEachIndexed { index, appPackageInfo ->
                            AppListItem(
                                item = appPackageInfo,
                                onItemClick = appListViewModel::onItemClick
                            )
                            if (index != state.value.allAppsList.size) {
                                Spacer(modifier = Modifier.height(Dimens.ListItemSpacing))
                            }
                        }
                    }
                }
            }
        }
    )
}
