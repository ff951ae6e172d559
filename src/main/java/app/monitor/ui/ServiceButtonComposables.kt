/*
 * Holds two reusable icon composables for the add-service and edit buttons, each pairing a
 * drawable with a localized content description for accessibility.
 */
package app.monitor.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import com.att.mobilesecurity.R
import androidx.compose.ui.semantics.contentDescription

/**
 * Composables for service action buttons
 */
internal object ServiceButtonComposables {

    /**
     * Add service button icon composable
     */
    val addIconLambda = @Composable {
        // Plus icon; its description comes from the add-service string, so screen readers announce
        // the action rather than the image.
        Icon(
            painter = painterResource(R.drawable.ic_sm_plus),
            contentDescription = AppUtils.localizedString(R.string.breach_add_service)
        )
    }

    /**
     * Edit icon button composable
     */
    val editIconLambda = @Composable {
        // Edit icon, described by the localized edit string.
        Icon(
            painter = painterResource(R.drawable.ic_edit_icon),
            contentDescription = AppUtils.localizedString(R.string.edit)
        )
    }

}
