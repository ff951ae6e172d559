/*
 * Renders one app's permission details in Compose. The screen has a top bar with a scroll-aware
 * title, a scrolling body with the app's icon, label and version card, up to two cards of
 * permission groups, and a manage-permission button pinned below. AppDetailsScreen reads the
 * granted and denied group lists from the view model's uiState. It hands each PermissionGroupInfo
 * to PermissionItem, which looks up its icon and text resources in permissionGroupModels by group
 * name. The header card writes a height into a FloatRef that the toolbar title reads together with
 * the shared scroll state, and a one-time effect reports a screen view to analytics.
 */
package app.list

import android.content.pm.PackageInfo
import android.content.pm.PermissionGroupInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.account.AppScreen
import app.common.manageSectionColor
import app.common.permissionRowColor
import androidx.compose.ui.res.painterResource
import app.util.findActivity
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppVersionCard
import kotlin.jvm.internal.Ref
import app.ui2.Dimens
import app.ui2.ResourceButton
import com.att.mobilesecurity.R
import kotlinx.coroutines.yield

/**
 * Collects the view model's state and lays out the header, both permission sections and the pinned
 * button; the three section reads use `!!` on the collected value, so uiState must hold a non-null
 * value whenever this composes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDetailsScreen(viewModel: AppPermissionsViewModel, onUpClick: () -> Unit, onManagePermissionClicked: () -> Unit, modifier: Modifier = Modifier, packageInfo: PackageInfo, permissionGroupModels: PermissionGroupModels) {
    // collectAsState subscribes to uiState and recomposes the screen on every new emission, so
    // both lists stay current without manual refresh.
    val permissionGr = viewModel.uiState.collectAsState()
    // The activity found here supplies packageManager for the icon and label, and resources for
    // the version string.
    val ctx = LocalContext.current.findActivity()
    // This one scroll state drives the body's verticalScroll and is also passed to the toolbar
    // title, so the title can react to how far the body has scrolled.
    val scrollState = rememberScrollState()
    // Updated by the header card, read by the toolbar title
    val toolbarHeight = remember { Ref.FloatRef().apply { element = Float.MAX_VALUE } }
    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted by recomposition, so the screen view is tracked once per visit.
    LaunchedEffect(Unit) {
        // yield() suspends once, letting other work queued on the dispatcher run before the
        // analytics call.
        yield()
        val screenName = AppScreen.PRIVACY_ADVISOR_APP_ACCESS_DETAILS.value
        // The event carries the screen's enum value plus the labels the view model builds from its
        // permissions.
        viewModel.deviceAnalyticsEvent.trackScreenView(
            screenName,
            viewModel.buildPermissionLabels()
        )
    }
    // The caller's modifier gets the background, and the transparent bar colors let it show
    // through the top bar. AppDetailsToolbarTitle and IconButtonContent return composable lambdas,
    // which are invoked on the spot with (). The content column consumes the insets in
    // paddingValues and pads by them, so nested children do not apply them a second time.
    AppBarWithOptionalSpacer(
        modifier = modifier.background(color = MaterialTheme.colorScheme.surfaceContainerLowest, shape = RectangleShape),
        topBar = {
            val topAppBarColors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent,
                navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
                titleContentColor = MaterialTheme.colorScheme.onSurface,
                actionIconContentColor = MaterialTheme.colorScheme.onSurface
            )
            TopAppBar(
                title = { AppDetailsToolbarTitle(toolbarHeight, scrollState, packageInfo, ctx)() },
                navigationIcon = { IconButtonContent(onUpClick)() },
                colors = topAppBarColors
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(paddingValues)
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling body all height left after the bottom button column,
            // which keeps the button fixed at the bottom while only this part scrolls.
            Column(
                modifier = Modifier
                    .padding(bottom = Dimens.Dp16)
                    .weight(1f)
                    .verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card appears only when applicationInfo is non-null and loadIcon returns a
                // drawable. Its trailing lambda stores the height the card reports into
                // toolbarHeight, which holds Float.MAX_VALUE until the card first reports.
                packageInfo.applicationInfo?.loadIcon(ctx.packageManager)?.let { drawable ->
                    AppVersionCard(
                        "AppDetailsScreen",
                        packageInfo.applicationInfo?.loadLabel(ctx.packageManager).toString(),
                        ctx.resources.getString(
                            R.string.privacy_advisor_app_version,
                            packageInfo.versionName
                        ),
                        Modifier.align(Alignment.CenterHorizontally),
                        drawable
                    ) { toolbarHeight.element = it }
                }
                // The granted section, both its heading and its card, is skipped entirely when the
                // list is empty.
                if (!permissionGr.value!!.allPermissionsGroupList.isEmpty()) {
                    Text(
                        text = stringResource(R.string.this_app_can_access),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.Dp18,
                                top = Dimens.SectionTopSpacing,
                                end = Dimens.Dp18,
                                bottom = Dimens.SectionSpacing
                            )
                            .testTag("AppDetailsScreenAppCanAccess"),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Clipping before the background rounds the card's corners; the inner
                    // background is drawn rectangular and the clip shapes it.
                    Column(
                        modifier = Modifier
                            .padding(start = Dimens.Dp16, end = Dimens.Dp16)
                            .clip(RoundedCornerShape(Dimens.CardCornerRadius))
                            .background(color = MaterialTheme.colorScheme.surfaceContainer, shape = RectangleShape)
                    ) {
                        // A spacer precedes each row and one more follows the loop, so n rows get
                        // n+1 gaps; for example, three groups produce four IconSize spacers.
                        permissionGr.value!!.allPermissionsGroupList.forEach { permission ->
                            Spacer(modifier = Modifier.size(Dimens.IconSize))
                            PermissionItem(item = permission, permissionGroupModels = permissionGroupModels)
                        }
                        Spacer(modifier = Modifier.size(Dimens.IconSize))
                    }
                }
                // The denied section mirrors the granted one but starts with the smaller
                // SectionSpacing top padding, because it follows a card rather than the header.
                if (!permissionGr.value!!.deniedPermissionsGroupList.isEmpty()) {
                    Text(
                        text = stringResource(R.string.currently_disabled_servcies),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.Dp16,
                                top = Dimens.SectionSpacing,
                                end = Dimens.Dp16,
                                bottom = Dimens.SectionSpacing
                            )
                            .testTag("AppDetailsScreenAppCanAccess"),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Same rounded card container as the granted section, filled from the denied
                    // list.
                    Column(
                        modifier = Modifier
                            .padding(start = Dimens.Dp16, end = Dimens.Dp16)
                            .clip(RoundedCornerShape(Dimens.CardCornerRadius))
                            .background(color = MaterialTheme.colorScheme.surfaceContainer, shape = RectangleShape)
                    ) {
                        // Denied groups render through the same PermissionItem as granted ones;
                        // only the heading above tells the two apart.
                        permissionGr.value!!.deniedPermissionsGroupList.forEach { permission ->
                            Spacer(modifier = Modifier.size(Dimens.IconSize))
                            PermissionItem(item = permission, permissionGroupModels = permissionGroupModels)
                        }
                        Spacer(modifier = Modifier.size(Dimens.IconSize))
                    }
                }
            }
            // This column sits outside the scrolling body, so it is always shown regardless of
            // list contents or scroll position.
            Column(
                modifier = Modifier
                    .background(color = manageSectionColor(MaterialTheme), shape = RectangleShape)
                    .testTag("AppDetailsScreenManagePermission")
                    .fillMaxWidth()
            ) {
                val actionText = stringResource(R.string.manage_permission)
                // The button is always enabled and simply forwards the click to
                // onManagePermissionClicked.
                ResourceButton(
                    actionText = actionText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("AppDetailsScreenManagePermissionButton")
                        .padding(Dimens.Dp16),
                    enabled = true,
                    clickCallback = { onManagePermissionClicked() }
                )
            }
        }
    }
}

/**
 * Draws one permission group row, an icon box beside a title and description, with all three
 * resources taken from the model keyed by the group's name.
 */
@Composable
fun PermissionItem(item: PermissionGroupInfo, permissionGroupModels: PermissionGroupModels) {
    // The lookup key is PermissionGroupInfo.name; when no model matches, each of the three
    // resource lookups below falls back to id 0.
    val model = permissionGroupModels.mModelsMap[item.name]
    val ctx = LocalContext.current.findActivity()

    // Horizontal padding is applied before the clip and background, so the rounded row sits inset
    // from the card's edges.
    Row(
        modifier = Modifier
            .padding(start = Dimens.Dp16, end = Dimens.Dp16)
            .clip(RoundedCornerShape(Dimens.ItemCornerRadius))
            .background(color = permissionRowColor(MaterialTheme), shape = RectangleShape)
            .fillMaxWidth()
    ) {
        // A fixed-size box with a surface-colored rounded background frames the icon, which is
        // centered inside it at the smaller IconSize.
        Box(
            modifier = Modifier
                .size(Dimens.IconBoxSize)
                .clip(RoundedCornerShape(Dimens.ItemCornerRadius))
                .background(color = MaterialTheme.colorScheme.surface, shape = RectangleShape)
                .testTag("AppDetailsScreenPermissionIconBox")
        ) {
            // painterResource resolves groupIconId from the model; the content description is one
            // shared string for every group.
            Image(
                painter = painterResource(model?.groupIconId ?: 0),
                contentDescription = stringResource(R.string.permission_image_icon),
                modifier = Modifier
                    .size(Dimens.IconSize)
                    .testTag("AppDetailsScreenPermissionIcon")
                    .align(Alignment.Center)
            )
        }

        // weight(1f) lets the text column take all row width left after the icon box, so long
        // descriptions wrap instead of pushing past the row.
        Column(
            modifier = Modifier
                .padding(start = Dimens.Dp18, end = Dimens.Dp16)
                .weight(1f)
        ) {
            // The title is the model's groupsName resource, resolved through the activity's
            // resources rather than stringResource.
            Text(
                text = ctx.resources.getString(model?.groupsName ?: 0),
                modifier = Modifier
                    .testTag("AppDetailsScreenPermissionTitle")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium
            )
            // The description comes from wideGroupsDescription and is drawn in the smaller body
            // style with the variant color, below the title.
            Text(
                text = ctx.resources.getString(model?.wideGroupsDescription ?: 0),
                modifier = Modifier
                    .testTag("AppDetailsScreenPermissionDescription")
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
