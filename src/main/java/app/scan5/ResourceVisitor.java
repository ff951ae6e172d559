/*
 * Base visitor that keeps the asset it will visit in a field.
 */
package app.scan5;

import app.assets.Asset;

public abstract class ResourceVisitor extends BaseResourceVisitor {
    public Asset resource;
}
