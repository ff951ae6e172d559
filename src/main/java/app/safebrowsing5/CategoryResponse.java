/*
 * Immutable SafeBrowsingInfo value holding a required list of category IDs, an optional cache URL
 * and a cascading flag, with equality and hashing over all three.
 */
package app.safebrowsing5;

import app.animation.MiscUtils;

import java.util.List;

public final class CategoryResponse extends SafeBrowsingInfo {
    public final List<Long> categories;
    public final String cacheUrl;
    public final boolean cascading;

    /**
     * Only categories is checked: a null list throws NullPointerException, while a null cacheUrl
     * is stored. The list reference is kept as given.
     */
    public CategoryResponse(String cacheUrl, List<Long> categories, boolean cascading) {
        if (categories != null) {
            this.categories = categories;
            this.cacheUrl = cacheUrl;
            this.cascading = cascading;
            return;
        }
        throw new NullPointerException("Null categories");
    }

    @Override
    public final String getCacheUrl() {
        return this.cacheUrl;
    }

    @Override
    public final List<Long> getCategories() {
        return this.categories;
    }

    @Override
    public final boolean isCascading() {
        return this.cascading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any SafeBrowsingInfo through its getters. categories uses List.equals,
        // so element order matters, and two null cache URLs count as equal.
        if (!(obj instanceof SafeBrowsingInfo)) {
            return false;
        }
        SafeBrowsingInfo safeBrowsingInfo = (SafeBrowsingInfo) obj;
        if (!this.categories.equals(safeBrowsingInfo.getCategories())) {
            return false;
        }
        String ownCacheUrl = this.cacheUrl;
        if ((ownCacheUrl == null ? safeBrowsingInfo.getCacheUrl() != null : !ownCacheUrl.equals(safeBrowsingInfo.getCacheUrl())) || this.cascading != safeBrowsingInfo.isCascading()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines categories, then the cache URL (0 if null), then 1231 or 1237 for cascading,
        // multiplying by 1000003 between steps.
        int hashCode = (this.categories.hashCode() ^ 1000003) * 1000003;
        String ownCacheUrl = this.cacheUrl;
        return ((hashCode ^ (ownCacheUrl == null ? 0 : ownCacheUrl.hashCode())) * 1000003) ^ (this.cascading ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CategoryResponse{categories=");
        sb.append(this.categories);
        sb.append(", cacheUrl=");
        sb.append(this.cacheUrl);
        sb.append(", cascading=");
        return MiscUtils.appendBoolAndString(sb, this.cascading, "}");
    }
}
