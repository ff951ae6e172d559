/*
 * One page that supplies its view and releases itself through destroy.
 */
package app.pager;

import android.view.View;

public interface PageItem {
    void destroy();

    View getView();
}
