/*
 * Adjusts the ViewPager2 height to fit the page being transformed.
 */
package obvevio

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PagerPageTransformer(private val fragment: ObveVioFragment) : ViewPager2.PageTransformer {
  override fun transformPage(view: View, position: Float) {
    val pager = fragment.binding.idAndPasswordsViewPager
    // Resizes the pager to the measured height of the page
    view.postDelayed({
      view.measure(
        View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      if (pager.layoutParams.height != view.measuredHeight) {
        pager.layoutParams = pager.layoutParams.also { it.height = view.measuredHeight }
      }
    }, 500L)
  }
}
