/*
 * Loads one page of category items by offset, count and filter.
 */
package melvario;

import java.util.List;

import app.bottomsheet.TextsCategoryItem;

public interface PagedThreatSource {
    List<TextsCategoryItem> loadPage(int offset, int count, int filter);
}
