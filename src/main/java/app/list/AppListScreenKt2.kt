/*
 * Renders a scrollable privacy screen that lists permission groups, each row showing the group's
 * icon, name and how many apps hold it. AppListScreen collects the view model's uiState StateFlow
 * and renders one AppListItem per entry of allPermissionsList, in list order. Each row resolves
 * its icon, title and plural count text from permissionGroupModels.mModelsMap, keyed by the
 * group's permission group name. A tap on a row hands its PermissionGroupGranteesInfo back to the
 * view model. A collapsing top bar is wired through one scroll behavior shared by the bar, its
 * title and the scaffold's nested scroll connection.
 */
package app.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.AppTopBarTitle
import app.ui2.Dimens
import app.privacy.advisor.PermissionGroupGranteesInfo

/**
 * Draws one clickable row for a permission group: a framed tinted icon, a bold group name and a
 * count of granting apps, with a forward arrow pushed to the row's end; the whole padded row
 * reports a tap through onItemClick with the same info object it was given.
 */
@Composable
fun AppListItem(
    permissionGroupGranteesInfo: PermissionGroupGranteesInfo,
    permissionGroupModels: PermissionGroupModels,
    onItemClick: (PermissionGroupGranteesInfo) -> Unit
) {
    val context = LocalContext.current
    // Looks up the display model by the group's name; when no model is registered under that name
    // the lookup is null and every resource id below falls back to 0.
    val permissionGroupModel = permissionGroupModels.mModelsMap[permissionGroupGranteesInfo.permissionGroupInfo.name]
    Row(
        modifier = Modifier
            .padding(start = Dimens.screenHorizontalPadding, end = Dimens.screenHorizontalPadding)
            .fillMaxWidth()
            .clickable { onItemClick(permissionGroupGranteesInfo) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed-size box with rounded corners and a surface-variant background that frames the
        // smaller icon centered inside it.
        Box(
            modifier = Modifier
                .size(Dimens.appIconBoxSize)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .testTag("AppListScreenAppIconBox")
                .align(Alignment.CenterVertically)
        ) {
            // The group icon is tinted with onSurface, so the drawable's own colors are replaced
            // by the theme color.
            Image(
                painter = painterResource(permissionGroupModel?.groupIconId ?: 0),
                contentDescription = stringResource(R.string.permission_image_icon),
                modifier = Modifier
                    .size(Dimens.appIconSize)
                    .testTag("AppListScreenAppIcon")
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
        Column {
            // The group name is resolved through the context's resources from the model's string
            // id rather than through stringResource.
            Text(
                text = context.resources.getString(permissionGroupModel?.groupsName ?: 0),
                modifier = Modifier
                    .padding(start = Dimens.contentSpacing)
                    .testTag("AppListScreenAppTitle")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            // The app count is passed twice: first to pick the plural form, then as the format
            // argument, so with three grantee packages the "other" form is chosen and shows 3.
            Text(
                text = context.resources.getQuantityString(
                    permissionGroupModel?.groupsWithAppsNumberId ?: 0,
                    permissionGroupGranteesInfo.packageInfoList.size,
                    permissionGroupGranteesInfo.packageInfoList.size
                ),
                modifier = Modifier
                    .padding(start = Dimens.contentSpacing, end = Dimens.textEndPadding)
                    .testTag("AppListScreenAppDescription")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // A weighted spacer takes all remaining width, which pushes the arrow image to the row's
        // trailing edge whatever the text length.
        Spacer(modifier = Modifier.weight(1f, fill = true))
        Image(
            painter = painterResource(R.drawable.active_armor_arrow_next),
            contentDescription = stringResource(R.string.forward_arrow_icon),
            modifier = Modifier.testTag("AppListScreenForwardArrow"),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Full screen showing the privacy advisor title bar with a back button, a heading, a description
 * and, when there are entries, a rounded card of permission group rows; back taps go to
 * onBackButtonClick, while row taps go straight to the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppListScreen(
    viewModel: PrivacyGroupsViewModel,
    permissionGroupModels: PermissionGroupModels,
    onBackButtonClick: () -> Unit
) {
    // collectAsState makes the screen recompose each time the view model's StateFlow emits a new
    // PermissionListUiState.
    val uiState: State<PermissionListUiState> = viewModel.uiState.collectAsState()
    // With exitUntilCollapsed the bar shrinks as content scrolls up and grows again only once the
    // content returns to the top; this one behavior must be shared by the title, the bar and the
    // scaffold below so they stay in step.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Passing the behavior's nestedScrollConnection lets the vertically scrolling column below
    // drive the top bar's collapse.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            AppTopBar(
                title = {
                    AppTopBarTitle(
                        title = stringResource(R.string.privacy_advisor_title),
                        scrollBehavior = scrollBehavior,
                        collapsedTextScale = 0.8f,
                        textStyle = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackButtonClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        nestedScrollConnection = scrollBehavior.nestedScrollConnection
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(
                    start = Dimens.screenHorizontalPadding,
                    top = innerPadding.calculateTopPadding(),
                    end = Dimens.screenHorizontalPadding,
                    bottom = innerPadding.calculateBottomPadding()
                )
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.device_alert_type_apps),
                modifier = Modifier
                    .testTag("AppListScreenTitle")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(R.string.know_which_apps_are_accessing_your_personal_info),
                modifier = Modifier
                    .testTag("AppListScreenDescription")
                    .padding(top = Dimens.contentSpacing)
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // When the list is empty the whole card is left out, while the heading and description
            // above still show.
            if (uiState.value.allPermissionsList.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.listTopPadding, bottom = Dimens.screenHorizontalPadding)
                        .clip(RoundedCornerShape(Dimens.cornerRadius))
                        .testTag("AppListScreenAppList")
                        .background(MaterialTheme.colorScheme.surface)
                ) {
                    // A gap the height of an app icon sits before the first row, and the loop adds
                    // another after each row.
                    Spacer(modifier = Modifier.height(Dimens.appIconSize))
                    // Rows follow the order of allPermissionsList, and each tap calls
                    // onPermissionGroupClick on the view model with that row's info.
                    uiState.value.allPermissionsList.forEachIndexed { index, permissionGroupGranteesInfo ->
                        AppListItem(
                            permissionGroupGranteesInfo,
                            permissionGroupModels,
                            { viewModel.onPermissionGroupClick(it) }
                        )
                        if (index != uiState.value.allPermissionsList.size) {
                            Spacer(modifier = Modifier.height(Dimens.appIconSize))
                        }
                    }
                }
            }
        }
    }
}
