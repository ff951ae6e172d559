/*
 * Renders a status card for the site being browsed, built from the lookup result, the URL and a
 * shopping rating. Resource ids for the title, rating description and icon, the subtitle text and
 * the accent colour are each chosen by a separate `when` on the status or rating, then read
 * together by the layout. The card is drawn only when protection is not requested, or when the
 * measured dialog view's height is at least as close to the screen height as to the stored dialog
 * height. Its measured height, less the border, is written to `viewModel.iconSize`; when the card
 * is skipped, that value is set to 0.dp.
 */
package app.draggable

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.PrimaryButton
import app.ralvevex.permission.ShoppingRating
import app.ralvevex.permission.SiteStatus
import app.blockpage.ChromeOverlayUIManagerViewModel
import app.account.AppScreen
import app.account.UiElementType
import analytics2.trackScreen
import kotlin.math.abs

@Composable
fun ZalraRixContent(
    response: SiteStatus?,
    viewModel: ChromeOverlayUIManagerViewModel,
    url: String
    , showProtectionScreen: Boolean?,
    screenHeight: Int?, infoDialogHeight: Int?, infoDialogView: ComposeView,ratingValue: ShoppingRating
){
    // Read at composition, for use in the tracking call and the button's click lambda that starts
    // the dashboard activity.
    val context = LocalContext.current
    // Converts the pixel heights below to dp, so the height comparisons and the size cap use the
    // current screen density.
    val density = LocalDensity.current

    // Site states without their own description show the URL as subtitle
    var tmpsubtitleText = url

    // This `when` has no `else`, so it must cover every `ShoppingRating` case; adding a case makes
    // this line, the title, colour and icon selections fail to compile until they handle it.
    val subTitleRating = when(ratingValue){
            ShoppingRating.SHOPPING_RATING_2 -> R.string.content_description_for_shopping_site_rating_2
            ShoppingRating.SHOPPING_RATING_3 -> R.string.content_description_for_shopping_site_rating_3
            ShoppingRating.SHOPPING_RATING_4 -> R.string.content_description_for_shopping_site_rating_4
            ShoppingRating.SHOPPING_RATING_5 -> R.string.content_description_for_shopping_site_rating_5
            ShoppingRating.SHOPPING_RATING_1 -> R.string.content_description_for_shopping_site_rating_1


    }
    // A null `response` falls to `else`, giving the general error title, matching the general
    // error subtitle chosen below.
    val title = when(response){
        SiteStatus.SAFE_BANK ->R.string.bank_site
        SiteStatus.SHOPPING_SITE ->when(ratingValue){
       // Ratings 1 and 2 share one title string, while their descriptions and icons stay distinct.
       ShoppingRating.SHOPPING_RATING_2,ShoppingRating.SHOPPING_RATING_1 -> {
        R.string.shopping_site_rating_2
       }
       ShoppingRating.SHOPPING_RATING_3 -> R.string.shopping_site_rating_3
        ShoppingRating.SHOPPING_RATING_4 -> R.string.shopping_site_rating_4
        ShoppingRating.SHOPPING_RATING_5 -> R.string.shopping_site_rating_5
        }
        SiteStatus.SAFE_SITE ->R.string.safe_site
        SiteStatus.SUSPICIOUS_SITE ->R.string.suspicious_site
        SiteStatus.ALLOW_LISTED_SITE -> R.string.allow_listed_site
        SiteStatus.NO_RESPONSE -> R.string.chrome_protection_connection_error
        SiteStatus.NO_INTERNET_CONNECTION -> R.string.chrome_protection_no_internet_connection
        SiteStatus.UNKNOWN -> R.string.site_not_analyzed
        else ->  R.string.chrome_protection_general_error
    }

    // Only the allow-listed, no-response, no-internet and `else` (including null) cases replace
    // the URL subtitle; the empty branches keep it.
    when (response) {
        SiteStatus.SAFE_BANK, SiteStatus.SHOPPING_SITE -> {
        }
        SiteStatus.SAFE_SITE -> {
        }
        SiteStatus.SUSPICIOUS_SITE -> {
        }

        SiteStatus.ALLOW_LISTED_SITE -> {
            tmpsubtitleText = stringResource(R.string.chrome_protection_allow_listed_description)
        }

        SiteStatus.NO_RESPONSE -> {
            tmpsubtitleText = stringResource(R.string.chrome_protection_connection_error_description)
        }

        SiteStatus.NO_INTERNET_CONNECTION -> {
            tmpsubtitleText = stringResource(R.string.chrome_protection_no_internet_connection_description)
        }

        SiteStatus.UNKNOWN -> {
        }
        else -> {
            tmpsubtitleText = stringResource(R.string.chrome_protection_general_error_description)
        }
    }

    // Shopping sites take their colour from the rating: 1 to 3 use the warning colour and 4 and 5
    // use the ok colour, so a shopping site can show a warning colour while a safe bank always
    // shows the ok colour.
    val color = when (response) {
        SiteStatus.SHOPPING_SITE -> {
            when(ratingValue){
                ShoppingRating.SHOPPING_RATING_2,ShoppingRating.SHOPPING_RATING_3-> colorResource(id = R.color.warning_color)
                ShoppingRating.SHOPPING_RATING_4,ShoppingRating.SHOPPING_RATING_5-> colorResource(id = R.color.ok_url_color)
                ShoppingRating.SHOPPING_RATING_1-> colorResource(id = R.color.warning_color)
            }

        }

        SiteStatus.SAFE_BANK, SiteStatus.SAFE_SITE -> {
            colorResource(id = R.color.ok_url_color)
        }

        SiteStatus.SUSPICIOUS_SITE -> {
            MaterialTheme.colorScheme.error
        }

        SiteStatus.ALLOW_LISTED_SITE -> {
            MaterialTheme.colorScheme.onSurface
        }

        else -> {
            MaterialTheme.colorScheme.onSurface
        }
    }

    // Chosen for every status, but only drawn when the status is SHOPPING_SITE.
    val icon=when(ratingValue){
        ShoppingRating.SHOPPING_RATING_2 -> R.drawable.ic_emoji_rating_2
        ShoppingRating.SHOPPING_RATING_3 -> R.drawable.ic_emoji_rating_3
        ShoppingRating.SHOPPING_RATING_4 -> R.drawable.ic_emoji_rating_4
        ShoppingRating.SHOPPING_RATING_5 -> R.drawable.ic_emoji_rating_5
        ShoppingRating.SHOPPING_RATING_1 -> R.drawable.ic_emoji_rating_1
    }

    // Remembered across recompositions; only the size callback below changes it.
    var iconSize by remember {
        mutableStateOf(0.dp)
    }

    val borderWidth = 0.5.dp

    // Reads the view's current pixel height at composition time; a view that has not been laid out
    // yet reports 0, which becomes 0.dp.
    val infoDialogHeightDp= with(density) { infoDialogView.height.toDp() }

    // A null screen or dialog height counts as 0.dp, so the matching difference becomes the view
    // height itself.
    val appScreenHeightDp = if (screenHeight != null) with(density) { screenHeight.toDp() } else 0.dp
    val appInfoDialogHeightDp = if (infoDialogHeight != null) with(density) { infoDialogHeight.toDp() } else 0.dp

    // Both differences use raw dp values. Example: view height 780dp, screen 800dp, stored dialog
    // 420dp gives 20 for the screen and 360 for the dialog.
    val differenceforScreenHeight=  abs( infoDialogHeightDp.value - appScreenHeightDp.value)
    val differenceforInfoDialgoHeight = abs( infoDialogHeightDp.value -  appInfoDialogHeightDp.value)

    // With the numbers above, 360 >= 20 holds, so the card is drawn; a view of 430dp against the
    // same sizes gives 370 and 10, so with protection requested the card is skipped. When
    // `showProtectionScreen` is false or null the card is drawn whatever the heights.
    if (showProtectionScreen != true || differenceforInfoDialgoHeight >= differenceforScreenHeight) {
        // Called from the composable body, so the screen event is sent each time this branch
        // composes with protection requested.
        if(showProtectionScreen == true) {
            viewModel.ralveVexAndBankingEvent.trackScreen(
                AppScreen.SAFE_SHOPPING_BANKING_CHROME_BROWSER.value,
                screenDescription = context.resources.getString(title),
                elementDescription = UiElementType.CHROME_OVERLAY.type,
                screenName = "Chrome Overlay"
            )
        }
        // The height cap leaves room for the card's top padding inside the dialog view;
        // `onSizeChanged` sits before `padding`, so the reported size includes the 24dp side and
        // bottom padding.
        Box(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .heightIn(min = 0.dp, max = infoDialogHeightDp - Dimens.CardTopPadding)
                .onSizeChanged {
                    val newSize = with(density) { it.height.toDp() }
                    // Zero-sized passes, such as before the first measure, are ignored so the last
                    // positive size is kept.
                    if (it.width > 0 && it.height > 0) {
                        // Removing the border width is done before the value is published to the
                        // view model.
                        iconSize = newSize - borderWidth
                        viewModel.iconSize.value = iconSize
                    }
                }
                .padding(start = Dimens.Dp24, top = 0.dp, end = Dimens.Dp24, bottom = Dimens.Dp24)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(Dimens.Dp24))
                        .border(borderWidth, MaterialTheme.colorScheme.outline, RoundedCornerShape(Dimens.Dp24))
                        .wrapContentHeight()
                        .padding(
                            start = Dimens.CardPadding,
                            top = Dimens.CardTopPadding,
                            end = Dimens.CardPadding,
                            bottom = Dimens.CardPadding
                        )
                ) {
                    // Lets the content scroll when the outer height cap is smaller than the
                    // content.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .wrapContentHeight()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The rating icon and its spacer appear only for shopping sites, so other
                        // statuses start with the title.
                        if (response == SiteStatus.SHOPPING_SITE) {
                            Image(
                                painter = painterResource(id = icon),
                                contentDescription = stringResource(subTitleRating),

                                modifier = Modifier
                                    .height(Dimens.Sizes.RatingIconHeight)
                                    .width(Dimens.Sizes.RatingIconWidth)
                                    .fillMaxWidth(1f)
                                    .fillMaxHeight(1f)
                            )

                            Spacer(modifier = Modifier.height(Dimens.Dp8))
                        }

                        Text(
                            text = stringResource(title),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )


                        Spacer(modifier = Modifier.height(Dimens.Dp16))

                        // Takes the status-chosen colour: for example the theme error colour for a
                        // suspicious site, or `onSurface` for an allow-listed site.
                        Text(
                            text = tmpsubtitleText,
                            color = color,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(modifier = Modifier.height(Dimens.Dp24))

                        // Allow-listed sites get a fixed-width OK button that only hides the
                        // overlay and logs the tap; every other status, including null, gets the
                        // button that opens the dashboard.
                        if(response == SiteStatus.ALLOW_LISTED_SITE){
                            PrimaryButton(
                                onClick = {
                                    viewModel.toggleOverlayVisibility()
                                    viewModel.logButtonEvent(
                                        screenName = AppScreen.SAFE_SHOPPING_BANKING_CHROME_BROWSER.value,
                                        suffix = "chrome browser",
                                        elementDescription = "OK"
                                    )
                                },
                                modifier = Modifier.width(Dimens.Sizes.ButtonWidth).testTag("ZalraRixOKButton"),
                                sentiment = Sentiment.NEUTRAL,
                                content = { Text("OK") }
                            )
                        }else{
                            // Hides the overlay first, then starts the dashboard, then logs the
                            // tap.
                            PrimaryButton(
                                onClick = {
                                    viewModel.toggleOverlayVisibility()
                                    val intent = Intent(context, DashboardActivity::class.java).apply {
                                        // NEW_TASK allows the start from a context that is not an
                                        // activity; CLEAR_TASK removes the task's existing
                                        // activities, so the dashboard opens as its root.
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        putExtra("MainRoute", "safe_shopping_and_banking") // Pass route as extra
                                    }
                                    context.startActivity(intent)

                                    viewModel.logButtonEvent(
                                        screenName = AppScreen.SAFE_SHOPPING_BANKING_CHROME_BROWSER.value,
                                        suffix = "safe shopping and banking overview screen",
                                        elementDescription = "Manage protection"
                                    )
                                },
                                modifier = Modifier.testTag("ZalraRixManageProtectionButton"),
                                sentiment = Sentiment.NEUTRAL,
                                content = { Text("Manage protection") }
                            )
                        }

                        Spacer(modifier = Modifier.height(Dimens.Dp32))
                        // Crop scaling fills the full-width, 32dp-high bounds, trimming the logo
                        // rather than letting it letterbox.
                        Image(
                            painter = painterResource(id = R.drawable.ic_mivalor_logo_green),
                            contentDescription = stringResource(id = R.string.splash_screen_active_armor_logo_content_description),
                            modifier = Modifier.fillMaxWidth().height(Dimens.Dp32),
                            contentScale = ContentScale.Crop

                        )
                    }
                }
            }
        }

    } else {
        // Resets the published size when the card is skipped, so observers of `iconSize` do not
        // keep a size from an earlier composition.
        viewModel.iconSize.value = 0.dp
    }
}
