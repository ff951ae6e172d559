/*
 * Pager adapter over a list of PagerPage objects. instantiateItem adds a page's view to the
 * container and returns the page itself as the key, and isViewFromObject matches that key back to
 * its view. destroyItem removes the view and releases the page while leaving it in the list.
 */
package ui.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import root.detection.views.PagerPage;
import ui.pager.BasePagerAdapter;

public final class ViewPagerAdapter extends BasePagerAdapter {
  public final ArrayList<PagerPage> views = new ArrayList<>();

  @Override
  public final void destroyItem(ViewGroup container, int position, Object value) {
    PagerPage viewHolder = (PagerPage)value;
    container.removeView(viewHolder.getView());
    viewHolder.release();
  }

  @Override
  public final int getCount() {
    return views.size();
  }

  @Override
  public final int getItemPosition(Object value) {
    int result = views.indexOf(value);
    // -2 marks an item that is no longer present
    return result == -1 ? -2 : result;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    PagerPage viewHolder = views.get(position);
    container.addView(viewHolder.getView());
    return viewHolder;
  }

  @Override
  public final boolean isViewFromObject(View view, Object value) {
    return ((PagerPage)value).getView() == view;
  }
}
