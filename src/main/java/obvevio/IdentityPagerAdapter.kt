/*
 * Supplies the two pages of a ViewPager2: position 0 is an IdentitiesFragment and position 1 is a
 * PasswordsFragment, and both receive the same callBack. The page count comes from the
 * ObveVioFragment.Tab entries, so adding a Tab entry without a matching branch here makes
 * createFragment throw for that position.
 */
package obvevio

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.monitoring.items.UserInfoType
import app.sample.data.PasswordsFragment
import identities.IdentitiesFragment

class IdentityPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val navigateToSection: Int,
    private val callBack: () -> Unit,
    private val infoType: UserInfoType,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * A new fragment is built on each call, and FragmentStateAdapter takes care of saving and
     * restoring page state.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {

            0 -> IdentitiesFragment().apply {
                arguments = Bundle().apply {
                    putInt("NAVIGATE_TO_IDENTITIES_SECTION", navigateToSection)
                    putParcelable("INFO_TYPE", infoType)
                }
                onDismissCallback = callBack
            }

            1 -> PasswordsFragment().apply {
                onAccountsChanged = callBack
            }

            else -> throw IllegalStateException(
                "Unexpected position $position during createFragment"
            )
        }

    override fun getItemCount(): Int =
        ObveVioFragment.Tab.entries.size
}
