/*
 * ViewPager2 callback bound to one ObveVioFragment; every call to c, for any position, asks that
 * fragment to scrollToCurrentPage.
 */
package obvevio;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.e_2
{
  public final ObveVioFragment owner;

  public PageChangeListener(ObveVioFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void c(int position) {
    int defaultTab = ObveVioFragment.DEFAULT_TAB;
    this.owner.scrollToCurrentPage();
  }
}
