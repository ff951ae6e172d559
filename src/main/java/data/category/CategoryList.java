package data.category;

import java.util.List;

/** Holds a list of privacy categories. */
public final class CategoryList {
    public final List<Category> categories;

    public CategoryList(final List<Category> categories) {
        // Stores the caller's list itself; the field is final but its contents can still change.
        this.categories = categories;
    }
}
