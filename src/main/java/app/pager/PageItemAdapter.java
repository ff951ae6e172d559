/*
 * Serves pages from a list: position i maps to pages.get(i), the count is the list size, and a
 * view matches its key only by identity. An out-of-range position throws from List.get.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PageItemAdapter extends t5.a_2 {
    public List<PageItem> pages;

    @Override
    public final void d(ViewGroup viewGroup, int i, Object obj) {
        this.pages.get(i).destroy();
    }

    @Override
    public final int e() {
        return this.pages.size();
    }

    @Override
    public final Object h(ViewGroup viewGroup, int i) {
        return this.pages.get(i).getView();
    }

    /**
     * The key is the page's own view, since h returns getView(), so a reference comparison is
     * enough to match them.
     */
    @Override
    public final boolean i(View view, Object obj) {
        return obj == view;
    }
}
