package app.galnovio;

import app.assets.Asset;
import app.scan5.BaseResourceVisitor;

/**
 * A check over one resource, its target, which the scanner selector points at the asset it routes
 * to it.
 */
public abstract class ResourceScanner extends BaseResourceVisitor {
    public Asset target;
}
