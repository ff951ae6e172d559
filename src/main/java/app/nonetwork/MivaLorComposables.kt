/*
 * Holds two reusable composable lambdas for the MivaLor card: a button label, and a card body row
 * that pairs description text with an offline image. They are stored as values rather than
 * functions, so a caller can hand them directly to a button's RowScope content slot or a card's
 * ColumnScope content slot.
 */
package app.nonetwork

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.Dimens
import com.att.mobilesecurity.R

/**
 * Encapsulates Composable content for the MivaLor card of the No Internet Screen.
 *
 * @property mivaLorButtonContent The content of the MivaLor button.
 * @property mivaLorBaseCardContent The `content` for the base card wrapper.
 */
object MivaLorComposables {

    /**
     * The RowScope receiver means this lambda fits only a Row-scoped content slot; it shows
     * nothing but the localized go-to-settings label.
     */
    val mivaLorButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.network_feature_vpn_disconnect_go_to_settings)
        )
    }

    /**
     * The row spans the full width with equal start and end padding; the default vertical
     * centering is overridden by each child's bottom alignment.
     */
    val mivaLorBaseCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.horizontalPadding,
                    end = Dimens.horizontalPadding
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Row measures the unweighted image first, so weight(1f) gives the description
            // whatever width remains and long text wraps instead of pushing the image out; bottom
            // alignment keeps the text's last line level with the image base.
            Text(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .weight(1.0f)
                    .padding(
                        top = Dimens.descriptionPadding,
                        end = Dimens.descriptionPadding,
                        bottom = Dimens.descriptionPadding
                    ),
                text = stringResource(R.string.no_network_available_description_second),
                style = MaterialTheme.b(),
                // Text metrics are defined in dp and converted with the current density
                fontSize = with(LocalDensity.current) { Dimens.descriptionTextSize.toSp() },
                lineHeight = with(LocalDensity.current) { Dimens.descriptionLineHeight.toSp() },
            )
            // Unweighted, so the image keeps its intrinsic size, and it is bottom-aligned like the
            // text beside it.
            Image(
                modifier = Modifier
                    .align(Alignment.Bottom),
                painter = painterResource(id = R.drawable.ic_offline_blue_bg_icon),
                contentDescription = stringResource(R.string.offline_image_desc)
            )
        }
    }
}
