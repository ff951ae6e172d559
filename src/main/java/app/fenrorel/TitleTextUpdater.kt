/*
 * Callable that writes the given title string into the fragment's title text view.
 */
package app.fenrorel

import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class TitleTextUpdater(
    private val fragment: DalmeRoCardFragment,
) : (String) -> Unit {
    override fun invoke(title: String) {
        fragment.binding.titleText.text = title
    }
}
