/*
 * Switches the fragment's binding between a Compose-hosted master key setup card and the item
 * text, based on two nullable flags. When paid is true and showSetup is false, the
 * removeItemButton view shows the card; when paid is false, or both flags are true, the item text
 * shows instead.
 */
package obvevio

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentContainerView

class ContentVisibilitySwitch(
    private val fragment: ObveVioFragment
) : Function2<Boolean?, Boolean?, Any> {

    override fun invoke(showSetup: Boolean?, paid: Boolean?): Any {

        // A null in either flag matches neither branch, so both visibilities stay as they were and
        // Unit is returned.
        if (paid == true && showSetup == false) {

            // This branch returns the configured view itself, while every other path returns Unit.
            return fragment.binding.removeItemButton.apply {
                visibility = View.VISIBLE
                fragment.binding.itemText.visibility = View.GONE

                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )

                setContent {
                    MasterKeySetupContainerContent(this,fragment).invoke()
                }
            }

        } else if (paid == false ||
            (paid == true && showSetup == true)
        ) {

            fragment.binding.itemText.visibility = View.VISIBLE
            fragment.binding.removeItemButton.visibility = View.GONE
        }
        return Unit
    }
}
