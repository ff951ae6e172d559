/*
 * ViewPager2 page change callback that marks the card host inactive from both overrides, a and c,
 * ignoring the page number passed in.
 */
package app.ui5;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerChangeListener
extends ViewPager2.OnPageChangeCallback {
    public final CardItemClickHandler.Host host;

    public PagerChangeListener(CardItemClickHandler.Host host) {
        this.host = host;
    }

    @Override
    public void a(int n) {
        this.host.setActive(false);
    }

    @Override
    public void c(int n) {
        this.host.setActive(false);
    }
}
