/*
 * Callback that visits one asset with its scanner context and throws no checked exception.
 */
package app.assets;

public interface AssetVisitor {
    void visit(Scanner2 context, Asset asset);
}
