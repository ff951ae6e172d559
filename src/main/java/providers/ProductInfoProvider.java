package providers;

/**
 * The product using the companion client, as sent in request headers.
 */
public interface ProductInfoProvider {
    String getProductName();

    String getSubProductName();

    String getExternalVersion();

    String getProductVersion();

    /** Only products that have one name a version code, sales code or library version. */
    default String getProductVersionCode() {
        return null;
    }

    default String getSalesCode() {
        return null;
    }

    default String getProductAARVersion() {
        return null;
    }
}
