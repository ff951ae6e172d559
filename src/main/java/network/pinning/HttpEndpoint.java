/*
 * Plain-HTTP endpoint with a content hash and expected URLs, fixed to the scheme http. Because its
 * link count is always -1, the validator accepts it only with a non-empty hash and at least one
 * non-empty expected URL.
 */
package network.pinning;

import app.animation.TypographyHelpers;

import java.util.Collections;
import java.util.List;

public final class HttpEndpoint extends Endpoint {
    public final String contentHash;
    public final int numHttpsLinks;
    public final List<String> expectedUrls;

    public HttpEndpoint(String url, List<String> expectedUrls, String contentHash) {
        super(url, "http");

        // A null hash becomes an empty string, which the validator then rejects.
        this.contentHash = contentHash != null ? contentHash : "";
        this.numHttpsLinks = -1;
        // Wraps the caller's list in a read-only view, so later changes the caller makes to its
        // own list still show through; a null list becomes the shared empty list.
        this.expectedUrls =
                expectedUrls != null
                        ? Collections.unmodifiableList(expectedUrls)
                        : EMPTY_LIST;
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    @Override
    public List<String> getExpectedUrls() {
        return expectedUrls;
    }

    @Override
    public int getNumHttpsLinks() {
        return numHttpsLinks;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpEndpoint{");
        sb.append("mUrl='").append(url).append('\'');
        sb.append(", mNumHttpsLinks=").append(numHttpsLinks);
        sb.append(", mExpectedUrls=");
        // The content hash is not part of this text; only the URL, the link count and the expected
        // URLs appear.
        return TypographyHelpers.appendListChar(sb, expectedUrls, '}');
    }
}
