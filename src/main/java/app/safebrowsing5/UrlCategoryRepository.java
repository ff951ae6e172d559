package app.safebrowsing5;

/**
 * Lookup contract returning the blacklisted category, or a result for one category ID.
 */
public interface UrlCategoryRepository {
    BlacklistedUrlCategory getBlacklistedCategory();

    UrlCategoryResult getUrlCategory(long categoryId);
}
